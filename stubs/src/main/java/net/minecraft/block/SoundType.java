// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.block;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundType {
    public static final SoundType field_185851_d = new SoundType("stone");
    public static final SoundType field_185855_h = new SoundType("glass");

    private final SoundEvent placeSound;

    public SoundType(String name) {
        placeSound = new SoundEvent(new ResourceLocation("block." + name + ".place"));
    }

    public SoundEvent func_185841_e() { return placeSound; }
}
