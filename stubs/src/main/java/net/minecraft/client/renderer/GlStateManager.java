// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.client.renderer;

/**
 * All methods are empty here; the real ones change OpenGL state.
 */
public class GlStateManager {
    public static void func_179123_a() {
    }

    public static void func_179099_b() {
    }

    public static void func_179094_E() {
    }

    public static void func_179121_F() {
    }

    public static void func_179137_b(double x, double y, double z) {
    }

    public static void func_179109_b(float x, float y, float z) {
    }

    public static void func_179114_b(float angle, float x, float y, float z) {
    }

    public static void func_179152_a(float x, float y, float z) {
    }

    public static void func_179101_C() {
    }

    public static void func_179103_j(int mode) {
    }

    public static void func_179145_e() {
    }

    public static void func_179129_p() {
    }

    public static void func_179089_o() {
    }
}
