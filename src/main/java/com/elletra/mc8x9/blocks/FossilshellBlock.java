/*
 * A stone-material block named fossilshellBlock, harvested with a level-3 pickaxe, that drops the
 * item of one randomly picked hakkun block.
 */
package com.elletra.mc8x9.blocks;

import com.elletra.mc8x9.Main;
import com.elletra.mc8x9.init.Blocks;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;

public class FossilshellBlock extends Block {

	public FossilshellBlock() {
		super(Material.field_151576_e);
		BlockBase.setBlockName(this, "fossilshellBlock");

		func_149647_a(Main.creativeTab);
		func_149711_c(1.5F);
		setHarvestLevel("pickaxe", 3);
		func_149752_b(1.0F);
		func_149672_a(SoundType.field_185851_d);

		func_149649_H();
		func_149713_g(1);
	}

	// Drops a random hakkun block.
	@Nullable
    public Item func_180660_a(IBlockState state, Random rand, int fortune)
	{
		// A new Random is used, so rand and fortune have no effect; with n hakkuns each has chance
		// 1/n, and an empty array makes nextInt throw.
		Random random = new Random();
		BlockHakkun[] hakkuns = Blocks.getAllHakkuns();
		int n = random.nextInt(hakkuns.length);
		return Item.func_150898_a(hakkuns[n]);
	}
}
