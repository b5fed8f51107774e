// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.block;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public interface ITileEntityProvider {
    TileEntity func_149915_a(World worldIn, int meta);
}
