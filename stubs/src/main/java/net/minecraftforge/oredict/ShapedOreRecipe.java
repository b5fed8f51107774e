// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.oredict;

import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;

// Input cells hold an ItemStack, a List<ItemStack> of alternatives, or null.
public class ShapedOreRecipe implements IRecipe {
    private final ItemStack output;
    private final Object[] input;

    /**
     * Takes ready cells; Forge's constructor parses pattern strings.
     */
    public ShapedOreRecipe(ItemStack output, Object[] input) {
        this.output = output;
        this.input = input;
    }

    public Object[] getInput() { return input; }

    public ItemStack func_77571_b() { return output; }
}
