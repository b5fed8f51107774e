// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Predicate;

import net.minecraft.util.math.Vec3i;

public enum EnumFacing implements IStringSerializable {
    DOWN(0, 1, -1, "down", new Vec3i(0, -1, 0)),
    UP(1, 0, -1, "up", new Vec3i(0, 1, 0)),
    NORTH(2, 3, 2, "north", new Vec3i(0, 0, -1)),
    SOUTH(3, 2, 0, "south", new Vec3i(0, 0, 1)),
    WEST(4, 5, 1, "west", new Vec3i(-1, 0, 0)),
    EAST(5, 4, 3, "east", new Vec3i(1, 0, 0));

    private static final EnumFacing[] VALUES = values();
    /** The four horizontal facings, by horizontal index. */
    public static final EnumFacing[] field_176754_o = { SOUTH, WEST, NORTH, EAST };

    private final int index;
    private final int opposite;
    private final int horizontalIndex;
    private final String name;
    private final Vec3i directionVec;

    EnumFacing(int index, int opposite, int horizontalIndex, String name, Vec3i directionVec) {
        this.index = index;
        this.opposite = opposite;
        this.horizontalIndex = horizontalIndex;
        this.name = name;
        this.directionVec = directionVec;
    }

    public int func_176745_a() {
        return index;
    }

    public int func_176736_b() {
        return horizontalIndex;
    }

    public EnumFacing func_176734_d() {
        return VALUES[opposite];
    }

    /** Clockwise seen from above: north, east, south, west. */
    public EnumFacing func_176746_e() {
        switch (this) {
            case NORTH: return EAST;
            case EAST: return SOUTH;
            case SOUTH: return WEST;
            case WEST: return NORTH;
            default: throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
    }

    public EnumFacing func_176735_f() {
        switch (this) {
            case NORTH: return WEST;
            case WEST: return SOUTH;
            case SOUTH: return EAST;
            case EAST: return NORTH;
            default: throw new IllegalStateException("Unable to get CCW facing of " + this);
        }
    }

    public float func_185119_l() {
        return (float) ((horizontalIndex & 3) * 90);
    }

    public Vec3i func_176730_m() {
        return directionVec;
    }

    @Override
    public String func_176610_l() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static EnumFacing func_82600_a(int index) {
        return VALUES[Math.abs(index % VALUES.length)];
    }

    public static EnumFacing func_176731_b(int horizontalIndex) {
        return field_176754_o[Math.abs(horizontalIndex % field_176754_o.length)];
    }

    /** Horizontal facing of a yaw angle in degrees (0 = south, 90 = west). */
    public static EnumFacing func_176733_a(double angle) {
        return func_176731_b((int) Math.floor(angle / 90.0D + 0.5D) & 3);
    }

    /** The facing whose direction vector lies closest to the given vector. */
    public static EnumFacing func_176737_a(float x, float y, float z) {
        EnumFacing best = NORTH;
        float max = Float.MIN_VALUE;
        for (EnumFacing facing : VALUES) {
            float dot = x * facing.directionVec.func_177958_n() + y * facing.directionVec.func_177956_o()
                    + z * facing.directionVec.func_177952_p();
            if (dot > max) {
                max = dot;
                best = facing;
            }
        }
        return best;
    }

    /**
     * Implements java.util.function.Predicate, so callers use test; Minecraft's enum implements
     * Guava's Predicate, whose method is apply.
     */
    public enum Plane implements Predicate<EnumFacing>, Iterable<EnumFacing> {
        HORIZONTAL,
        VERTICAL;

        public EnumFacing[] func_179516_a() {
            return this == HORIZONTAL ? new EnumFacing[] { NORTH, EAST, SOUTH, WEST } : new EnumFacing[] { UP, DOWN };
        }

        @Override
        public boolean test(EnumFacing facing) {
            return facing != null && Arrays.asList(func_179516_a()).contains(facing);
        }

        @Override
        public Iterator<EnumFacing> iterator() {
            return Arrays.asList(func_179516_a()).iterator();
        }
    }
}
