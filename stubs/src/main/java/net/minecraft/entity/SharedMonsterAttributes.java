// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
    /**
     * Bare markers here, without vanilla's names, defaults or bounds.
     */
    public static final IAttribute field_111266_c = new IAttribute() {
    };
    public static final IAttribute field_111263_d = new IAttribute() {
    };
}
