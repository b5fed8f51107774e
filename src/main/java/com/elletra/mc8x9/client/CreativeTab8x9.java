/*
 * Defines a creative-inventory tab labelled "mc8x9" whose icon stack comes from the first
 * registered item block. The list-filling override only hands off to the base class.
 */
package com.elletra.mc8x9.client;

import com.elletra.mc8x9.init.Blocks;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class CreativeTab8x9 extends CreativeTabs {

    public CreativeTab8x9() {
        super("mc8x9");
    }

    @SideOnly(Side.CLIENT)
    @Override
    public ItemStack func_78016_d() {
        // Uses whichever item the collection yields first in iteration order, so the collection
        // must be non-empty by the time this runs, or the [0] index throws.
        return new ItemStack(Blocks.RegistrationHandler.ITEM_BLOCKS.toArray(new Item[0])[0]);
    }

    @SideOnly(Side.CLIENT)
    public void func_78018_a(NonNullList<ItemStack> itemList) {
        super.func_78018_a(itemList);
    }
}
