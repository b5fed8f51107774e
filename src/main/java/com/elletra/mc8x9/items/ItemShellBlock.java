/*
 * Item form of a block whose metadata mapping returns the damage value unchanged and logs each
 * call at debug level.
 */
package com.elletra.mc8x9.items;

import com.elletra.mc8x9.Logger;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;

public class ItemShellBlock extends ItemBlock {
	
	public ItemShellBlock(Block block) {
		super(block);
	}
	
	public @Override int func_77647_b(int damage) {
		Logger.debug("ItemShellBlock getmeta: %d", damage);
		return damage;
	}
}
