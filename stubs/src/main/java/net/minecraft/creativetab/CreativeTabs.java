// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.creativetab;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class CreativeTabs {
    private final String label;

    public CreativeTabs(String label) { this.label = label; }

    public abstract ItemStack func_78016_d();

    public void func_78018_a(NonNullList<ItemStack> list) {
        for (Item item : Item.field_150901_e) if (item.func_77640_w() == this) item.func_150895_a(item, this, list);
    }
}
