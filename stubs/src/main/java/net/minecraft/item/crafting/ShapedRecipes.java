// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;

public class ShapedRecipes implements IRecipe {
    public final int field_77576_b, field_77577_c;
    public final ItemStack[] field_77574_d;
    private final ItemStack output;

    public ShapedRecipes(int width, int height, ItemStack[] input, ItemStack output) {
        field_77576_b = width;
        field_77577_c = height;
        field_77574_d = input;
        this.output = output;
    }

    public ItemStack func_77571_b() { return output; }
}
