// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

/** The server's world: flat, with stone from y 0 up to floorTop everywhere it was not changed. */
public class WorldServer extends World {
    private final MinecraftServer server;
    private final int floorTop;

    public WorldServer(MinecraftServer server, int floorTop) {
        super(new WorldProvider(), false);
        this.server = server;
        this.floorTop = floorTop;
    }

    /** A flat world whose stone floor ends at y 9 (players stand at y 10). */
    public WorldServer(MinecraftServer server) {
        this(server, 9);
    }

    @Override
    protected IBlockState getDefaultState(BlockPos pos) {
        return pos.func_177956_o() <= floorTop ? Blocks.field_150348_b.func_176223_P() : super.getDefaultState(pos);
    }

    @Override
    public MinecraftServer func_73046_m() {
        return server;
    }
}
