// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

// Holds a few vanilla shaped recipes.
public class CraftingManager {
    private static final CraftingManager INSTANCE = new CraftingManager();

    private final List<IRecipe> recipes = new ArrayList<>();

    /**
     * Only these five shaped recipes exist here; the host's list holds every vanilla recipe,
     * shaped and shapeless.
     */
    private CraftingManager() {
        ItemStack planks = new ItemStack(Blocks.PLANKS), log = new ItemStack(Blocks.LOG), stick = new ItemStack(Items.STICK);
        add(1, 1, new ItemStack(Blocks.PLANKS, 4), log);
        add(1, 2, new ItemStack(Items.STICK, 4), planks, planks);
        add(2, 2, new ItemStack(Blocks.CRAFTING_TABLE), planks, planks, planks, planks);
        add(3, 3, new ItemStack(Blocks.CHEST), planks, planks, planks, planks, null, planks, planks, planks, planks);
        add(1, 2, new ItemStack(Blocks.TORCH, 4), new ItemStack(Items.COAL), stick);
    }

    private void add(int width, int height, ItemStack output, ItemStack... input) {
        recipes.add(new ShapedRecipes(width, height, input, output));
    }

    public static CraftingManager func_77594_a() { return INSTANCE; }

    public List<IRecipe> func_77592_b() { return recipes; }
}
