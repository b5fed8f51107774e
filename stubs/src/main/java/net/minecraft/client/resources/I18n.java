// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.client.resources;

// Same lang files as the server side.
public class I18n {
    public static String func_135052_a(String key, Object... args) {
        return net.minecraft.util.text.translation.I18n.func_74837_a(key, args);
    }
}
