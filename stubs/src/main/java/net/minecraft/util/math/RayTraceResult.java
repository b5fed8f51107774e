// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.util.math;

import net.minecraft.util.EnumFacing;

public class RayTraceResult {
    public RayTraceResult.Type field_72313_a;
    public EnumFacing field_178784_b;
    public Vec3d field_72307_f;
    private final BlockPos blockPos;

    public RayTraceResult(Vec3d hitVec, EnumFacing side, BlockPos pos) {
        this(RayTraceResult.Type.BLOCK, hitVec, side, pos);
    }

    public RayTraceResult(RayTraceResult.Type type, Vec3d hitVec, EnumFacing side, BlockPos pos) {
        this.field_72313_a = type;
        this.field_72307_f = hitVec;
        this.field_178784_b = side;
        this.blockPos = pos;
    }

    public BlockPos func_178782_a() {
        return blockPos;
    }

    @Override
    public String toString() {
        // Leaves out the trailing entity part that Minecraft's text has, since this stub keeps no
        // hit entity.
        return "HitResult{type=" + field_72313_a + ", blockpos=" + blockPos + ", f=" + field_178784_b + ", pos="
                + field_72307_f + "}";
    }

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
