/*
 * Spawn-egg style item with a stack size of 1 that appears once in the creative tab. On use, when
 * the world's field_72995_K flag is clear, it sends the player a green message naming the item and
 * puts the creator's name and UUID into an EntityTag compound. It then hands the use to
 * ItemMonsterPlacer's own handling. When the flag is set, it returns PASS without messaging or
 * tagging.
 */
package com.elletra.mc8x9.items;

import com.elletra.mc8x9.Main;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ItemHakkun extends ItemMonsterPlacer {

	public ItemHakkun() {
		setRegistryName("mc8x9", "hakkun");
		this.func_77655_b(getRegistryName().toString());
		this.func_77637_a(Main.creativeTab); // func_77637_a -> setCreativeTab
		this.func_77625_d(1); // func_77625_d -> setMaxStackSize
	}

	@Override public EnumActionResult func_180614_a(EntityPlayer playerIn, World worldIn, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {

		if (worldIn.field_72995_K) return EnumActionResult.PASS;

		ITextComponent msg = new TextComponentString("You created a " + new ItemStack(this).func_82833_r() + "!");
		msg.func_150256_b().func_150238_a(TextFormatting.GREEN);
		playerIn.func_146105_b(msg, true);

		NBTTagCompound compound = playerIn.func_184586_b(hand).func_77978_p();

		if (compound == null) compound = new NBTTagCompound();
		// The existing EntityTag is reused only if it is stored as a compound, NBT type 10;
		// otherwise a fresh compound is used.
		NBTTagCompound entityTag = !compound.func_150297_b("EntityTag", 10) ? new NBTTagCompound() : compound.func_74775_l("EntityTag");

		entityTag.func_74778_a("CreatorName", playerIn.func_70005_c_());
		entityTag.func_186854_a("CreatorUuid", playerIn.func_110124_au());

		return super.func_180614_a(playerIn, worldIn, pos, hand, facing, hitX, hitY, hitZ);
	}

	@SideOnly(Side.CLIENT)
	@Override public void func_150895_a(Item itemIn, CreativeTabs tab, NonNullList<ItemStack> subItems) {
		ItemStack itemstack = new ItemStack(itemIn, 1);
		func_185078_a(itemstack, new ResourceLocation("mc8x9.hakkun"));

		subItems.add(itemstack);
	}
}
