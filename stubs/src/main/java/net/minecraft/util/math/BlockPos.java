// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class BlockPos extends Vec3i {
    public static final BlockPos field_177992_a = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i source) {
        this(source.func_177958_n(), source.func_177956_o(), source.func_177952_p());
    }

    /**
     * Always builds a new BlockPos, even for a zero offset, where Minecraft returns the same
     * instance; only identity checks can tell the difference.
     */
    public BlockPos func_177982_a(int x, int y, int z) {
        return new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
    }

    public BlockPos func_177963_a(double x, double y, double z) {
        return new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
    }

    public BlockPos func_177973_b(Vec3i v) {
        return func_177982_a(-v.func_177958_n(), -v.func_177956_o(), -v.func_177952_p());
    }

    public BlockPos func_177984_a() {
        return func_177967_a(EnumFacing.UP, 1);
    }

    public BlockPos func_177977_b() {
        return func_177967_a(EnumFacing.DOWN, 1);
    }

    public BlockPos func_177978_c() {
        return func_177964_d(1);
    }

    public BlockPos func_177964_d(int n) {
        return func_177967_a(EnumFacing.NORTH, n);
    }

    public BlockPos func_177968_d() {
        return func_177970_e(1);
    }

    public BlockPos func_177970_e(int n) {
        return func_177967_a(EnumFacing.SOUTH, n);
    }

    public BlockPos func_177976_e() {
        return func_177985_f(1);
    }

    public BlockPos func_177985_f(int n) {
        return func_177967_a(EnumFacing.WEST, n);
    }

    public BlockPos func_177974_f() {
        return func_177965_g(1);
    }

    public BlockPos func_177965_g(int n) {
        return func_177967_a(EnumFacing.EAST, n);
    }

    public BlockPos func_177972_a(EnumFacing facing) {
        return func_177967_a(facing, 1);
    }

    public BlockPos func_177967_a(EnumFacing facing, int n) {
        Vec3i d = facing.func_176730_m();
        return func_177982_a(d.func_177958_n() * n, d.func_177956_o() * n, d.func_177952_p() * n);
    }
}
