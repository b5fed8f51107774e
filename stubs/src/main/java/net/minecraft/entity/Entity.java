// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class Entity implements ICommandSender {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int entityId = NEXT_ID.incrementAndGet();
    protected UUID field_96093_i = UUID.randomUUID();
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public float field_70177_z;
    public float field_70125_A;
    public boolean field_70128_L;
    public float field_70130_N = 0.6F;
    public float field_70131_O = 1.8F;
    private String customName = "";

    public Entity(World world) {
        this.field_70170_p = world;
        func_70088_a();
    }

    protected void func_70088_a() {
    }

    /**
     * Does nothing each tick here, whereas Minecraft's Entity runs its per-tick update from this
     * method.
     */
    public void func_70071_h_() {
    }

    public UUID func_110124_au() {
        return field_96093_i;
    }

    public void func_70106_y() {
        this.field_70128_L = true;
    }

    protected void func_70105_a(float width, float height) {
        this.field_70130_N = width;
        this.field_70131_O = height;
    }

    public void func_70107_b(double x, double y, double z) {
        this.field_70165_t = x;
        this.field_70163_u = y;
        this.field_70161_v = z;
    }

    public void func_70080_a(double x, double y, double z, float yaw, float pitch) {
        func_70107_b(x, y, z);
        this.field_70177_z = yaw % 360.0F;
        this.field_70125_A = pitch % 360.0F;
    }

    /** Moves onto the block: centred on x and z, standing on its bottom. */
    public void func_174828_a(BlockPos pos, float yaw, float pitch) {
        func_70080_a(pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, yaw, pitch);
    }

    public void func_70634_a(double x, double y, double z) {
        func_70107_b(x, y, z);
    }

    public void func_174829_m() {
    }

    public void func_184210_p() {
    }

    public float func_184229_a(Rotation rotation) {
        float yaw = MathHelper.func_76142_g(field_70177_z);
        switch (rotation) {
            case CLOCKWISE_90: return yaw + 90.0F;
            case CLOCKWISE_180: return yaw + 180.0F;
            case COUNTERCLOCKWISE_90: return yaw + 270.0F;
            default: return yaw;
        }
    }

    public EnumFacing func_174811_aO() {
        return EnumFacing.func_176733_a(field_70177_z);
    }

    public float func_70047_e() {
        return field_70131_O * 0.85F;
    }

    public Vec3d func_174791_d() {
        return new Vec3d(field_70165_t, field_70163_u, field_70161_v);
    }

    public Vec3d func_70040_Z() {
        double yaw = Math.toRadians(-field_70177_z) - Math.PI;
        double pitch = Math.toRadians(-field_70125_A);
        double cosPitch = -Math.cos(pitch);
        return new Vec3d(Math.sin(yaw) * cosPitch, Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public AxisAlignedBB func_174813_aQ() {
        double half = field_70130_N / 2.0D;
        return new AxisAlignedBB(field_70165_t - half, field_70163_u, field_70161_v - half, field_70165_t + half,
                field_70163_u + field_70131_O, field_70161_v + half);
    }

    public double func_174818_b(BlockPos pos) {
        double dx = field_70165_t - pos.func_177958_n();
        double dy = field_70163_u - pos.func_177956_o();
        double dz = field_70161_v - pos.func_177952_p();
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        return false;
    }

    public void func_96094_a(String name) {
        this.customName = name;
    }

    public boolean func_145818_k_() {
        return !customName.isEmpty();
    }

    @Override
    public String func_70005_c_() {
        // Without a custom name this gives the class's simple name, where Minecraft gives the
        // translated name of the entity type.
        return func_145818_k_() ? customName : getClass().getSimpleName();
    }

    @Override
    public ITextComponent func_145748_c_() {
        return ICommandSender.super.func_145748_c_();
    }

    @Override
    public World func_130014_f_() {
        return field_70170_p;
    }

    public BlockPos func_180425_c() {
        // Floors posY as it stands, where Minecraft adds 0.5 first, so y = 63.6 gives 63 here and
        // 64 in Minecraft.
        return new BlockPos(field_70165_t, field_70163_u, field_70161_v);
    }

    @Override
    public MinecraftServer func_184102_h() {
        return field_70170_p == null ? null : field_70170_p.func_73046_m();
    }

    /** Writes the UUID and custom name, then what func_70014_b adds. */
    public NBTTagCompound func_189511_e(NBTTagCompound compound) {
        compound.func_186854_a("UUID", field_96093_i);
        if (func_145818_k_()) compound.func_74778_a("CustomName", customName);
        func_70014_b(compound);
        return compound;
    }

    public void func_70020_e(NBTTagCompound compound) {
        if (compound.func_74764_b("UUIDMost")) field_96093_i = compound.func_186857_a("UUID");
        if (compound.func_150297_b("CustomName", 8)) customName = compound.func_74779_i("CustomName");
        // Restores only the UUID and custom name before func_70037_a, whereas Minecraft's Entity
        // also reads position, motion and rotation from the tag.
        func_70037_a(compound);
    }

    public void func_70037_a(NBTTagCompound compound) {
    }

    public void func_70014_b(NBTTagCompound compound) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + func_70005_c_() + "'/" + entityId + ", x=" + field_70165_t + ", y="
                + field_70163_u + ", z=" + field_70161_v + "]";
    }
}
