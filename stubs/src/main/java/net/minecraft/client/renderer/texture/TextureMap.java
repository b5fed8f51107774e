// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureMap {
    /**
     * Null here, unlike Minecraft's block atlas location.
     */
    public static final ResourceLocation field_110575_b = null;
}
