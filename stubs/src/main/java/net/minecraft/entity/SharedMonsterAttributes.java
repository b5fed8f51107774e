// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.entity;

import net.minecraft.entity.ai.attributes.IAttribute;

public class SharedMonsterAttributes {
    public static final IAttribute field_111267_a = attribute("generic.maxHealth", 20.0D);
    public static final IAttribute field_111266_c = attribute("generic.knockbackResistance", 0.0D);
    public static final IAttribute field_111263_d = attribute("generic.movementSpeed", 0.7D);

    private static IAttribute attribute(String name, double defaultValue) {
        return new IAttribute() {
            @Override
            public String func_111108_a() {
                return name;
            }

            @Override
            public double func_111110_b() {
                return defaultValue;
            }
        };
    }
}
