// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.item;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.util.NonNullList;

// Dye damage 0 is black ... 15 white (the reverse of the colour meta).
public class ItemDye extends Item {
    public ItemDye() { func_77627_a(true); }

    @Override public String func_77667_c(ItemStack stack) {
        return func_77658_a() + "." + EnumDyeColor.func_176764_b(15 - stack.func_77960_j()).func_176610_l();
    }

    @Override public void func_150895_a(Item itemIn, CreativeTabs tab, NonNullList<ItemStack> subItems) {
        for (int i = 0; i < 16; i++) subItems.add(new ItemStack(itemIn, 1, i));
    }
}
