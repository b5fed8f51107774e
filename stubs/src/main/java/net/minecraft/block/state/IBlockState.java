// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.block.state;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public interface IBlockState {
    Block func_177230_c();

    Map<IProperty<?>, Comparable<?>> func_177228_b();

    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);

    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);

    default Material func_185904_a() { return func_177230_c().getMaterial(this); }

    /**
     * World and position are dropped; vanilla passes both to the block.
     */
    default float func_185887_b(World worldIn, BlockPos pos) { return func_177230_c().getHardness(this); }
}
