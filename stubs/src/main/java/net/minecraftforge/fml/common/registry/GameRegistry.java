// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.IWorldGenerator;

public class GameRegistry {
    private static final List<IWorldGenerator> GENERATORS = new ArrayList<>();
    private static final List<Integer> WEIGHTS = new ArrayList<>();

    public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String key) {
        TileEntity.register(key, tileEntityClass);
    }

    public static synchronized void registerWorldGenerator(IWorldGenerator generator, int weight) {
        int i = 0;
        while (i < WEIGHTS.size() && WEIGHTS.get(i) <= weight) i++;
        GENERATORS.add(i, generator);
        WEIGHTS.add(i, weight);
    }

    // For the loader: posts RegistryEvent.Register for blocks, then for items, on MinecraftForge.EVENT_BUS.
    public static void fireRegistryEvents() {
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Block.class, Block.field_149771_c));
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, Item.field_150901_e));
    }

    // For world creation: runs every registered generator (lightest weight first) on one chunk.
    public static void generateWorld(int chunkX, int chunkZ, World world, IChunkGenerator chunkGenerator, IChunkProvider chunkProvider) {
        List<IWorldGenerator> generators;
        synchronized (GameRegistry.class) { generators = new ArrayList<>(GENERATORS); }
        // The seed leaves out the world seed, unlike Forge, which mixes it in, so every world gets
        // the same random per chunk.
        long seed = chunkX * 341873128712L + chunkZ * 132897987541L;
        for (IWorldGenerator generator : generators)
            generator.generate(new Random(seed), chunkX, chunkZ, world, chunkGenerator, chunkProvider);
    }
}
