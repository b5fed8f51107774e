package com.elletra.mc8x9.init;

import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.fml.common.IWorldGenerator;

/**
 * Buries fossil shells in the overworld's stone; mining one gives a random hakkun.
 */
public class HakkunWorldGenerator implements IWorldGenerator {

    /**
     * Positions tried per chunk; only those that hit stone get a shell.
     */
    private static final int TRIES_PER_CHUNK = 3;
    /**
     * nextInt(MAX_Y - MIN_Y) yields y 5 to 59, so MAX_Y itself is never chosen.
     */
    private static final int MIN_Y = 5;
    private static final int MAX_Y = 60;

    @Override
    public void generate(Random random, int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        // Overworld only
        if (world.field_73011_w.getDimension() != 0) {
            return;
        }

        IBlockState shell = Blocks.FOSSILSHELL_BLOCK.func_176223_P();
        // A try can land on a spot it already filled; a shell there is no longer stone and is
        // skipped.
        for (int i = 0; i < TRIES_PER_CHUNK; i++) {
            // Stays inside this chunk, so no neighbouring chunk gets loaded.
            BlockPos pos = new BlockPos(chunkX * 16 + random.nextInt(16), MIN_Y + random.nextInt(MAX_Y - MIN_Y),
                    chunkZ * 16 + random.nextInt(16));
            // Only plain stone is replaced; ores, dirt and gravel are left as they are.
            if (world.func_180495_p(pos).func_177230_c() == net.minecraft.init.Blocks.field_150348_b) {
                // Flag 2 sends the change to clients without block updates.
                world.func_180501_a(pos, shell, 2);
            }
        }
    }
}
