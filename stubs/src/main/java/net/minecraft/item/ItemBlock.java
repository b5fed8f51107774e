// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class ItemBlock extends Item {
    protected final Block block;

    public ItemBlock(Block block) { this.block = block; }

    public Block func_179223_d() { return block; }

    @Override public String func_77658_a() { return block.func_149739_a(); }
    @Override public String func_77667_c(ItemStack stack) { return block.func_149739_a(); }
    @Override public CreativeTabs func_77640_w() { return block.func_149708_J(); }

    // Places the block on the clicked face (or in the clicked block when that is replaceable).
    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand, EnumFacing facing,
            float hitX, float hitY, float hitZ) {
        // The host also needs edit permission and no colliding entity in the space, picks the
        // state with getStateForPlacement, copies BlockEntityTag into the tile entity and plays
        // the place sound; this stub does none of these.
        if (!worldIn.func_180495_p(pos).func_177230_c().func_176200_f(worldIn, pos)) pos = pos.func_177972_a(facing);
        ItemStack stack = player.func_184586_b(hand);
        if (stack.func_190926_b() || !worldIn.func_180495_p(pos).func_177230_c().func_176200_f(worldIn, pos)) return EnumActionResult.FAIL;
        IBlockState state = block.func_176203_a(func_77647_b(stack.func_77960_j()));
        if (!worldIn.func_180501_a(pos, state, 11)) return EnumActionResult.FAIL;
        IBlockState placed = worldIn.func_180495_p(pos);
        if (placed.func_177230_c() == block) block.func_180633_a(worldIn, pos, placed, player, stack);
        stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }

    @Override
    public void func_150895_a(Item itemIn, CreativeTabs tab, NonNullList<ItemStack> subItems) { block.func_149666_a(itemIn, tab, subItems); }
}
