// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;

public interface IRecipe {
    /**
     * The game's IRecipe also has matching and crafting methods.
     */
    ItemStack func_77571_b();
}
