// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.entity;

import net.minecraft.world.World;

/**
 * Neither flies nor skips fall handling here, unlike vanilla.
 */
public abstract class EntityFlying extends EntityLiving {
    public EntityFlying(World world) {
        super(world);
    }
}
