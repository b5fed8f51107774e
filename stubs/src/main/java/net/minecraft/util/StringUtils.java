// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.util;

public class StringUtils {
    public static boolean func_151246_b(String s) {
        return s == null || s.isEmpty();
    }
}
