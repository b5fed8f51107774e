package com.elletra.mc8x9.util;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Block tests shared by the manipulator commands.
 */
public class WorldUtil
{
    /**
     * What a crab can do with a block: air and liquid let it through, a block of negative hardness
     * (bedrock and the like) cannot be dug.
     */
    public enum BlockType
    {
        AIR,
        LIQUID,
        BREAKABLE,
        UNBREAKABLE
    }

    /**
     * True inside the build height (0..255) in a loaded chunk.
     */
    public static boolean isBlockInWorld(World world, BlockPos pos)
    {
        // 256 is the first y above the build height. Both bounds are checked before asking whether
        // the chunk is loaded.
        return pos.func_177956_o() >= 0 && pos.func_177956_o() < 256 && world.func_175667_e(pos);
    }

    public static boolean isLiquidBlock(World world, BlockPos pos)
    {
        // True for any liquid material, water or lava, flowing or still.
        return world.func_180495_p(pos).func_185904_a().func_76224_d();
    }

    public static BlockType getBlockType(World world, BlockPos pos)
    {
        // Air is tested first, so air never reaches the liquid or hardness tests.
        if (world.func_175623_d(pos))
            return BlockType.AIR;
        if (isLiquidBlock(world, pos))
            return BlockType.LIQUID;
        IBlockState state = world.func_180495_p(pos);
        // Hardness is asked of the state at pos, so a block whose hardness depends on position
        // answers for that spot.
        return state.func_185887_b(world, pos) < 0.0f ? BlockType.UNBREAKABLE : BlockType.BREAKABLE;
    }
}
