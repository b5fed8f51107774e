// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    public float field_70759_as;
    public float field_70761_aq;
    protected boolean field_70703_bu;
    private final Map<IAttribute, Double> attributes = new HashMap<>();
    private float health = 20.0F;

    public EntityLivingBase(World world) {
        super(world);
        func_110147_ax();
    }

    protected void func_110147_ax() {
    }

    public IAttributeInstance func_110148_a(IAttribute attribute) {
        // Any attribute gives an instance here, and it only records the base value. Minecraft
        // gives null for an attribute never registered on the entity.
        return baseValue -> attributes.put(attribute, baseValue);
    }

    public void func_70034_d(float rotation) {
        this.field_70759_as = rotation;
    }

    public void func_70637_d(boolean jumping) {
        this.field_70703_bu = jumping;
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70128_L || amount <= 0.0F) return false;
        health -= amount;
        if (health <= 0.0F) func_70106_y();
        return true;
    }

    public ItemStack func_184586_b(EnumHand hand) {
        return ItemStack.field_190927_a;
    }

    public void func_184611_a(EnumHand hand, ItemStack stack) {
    }
}
