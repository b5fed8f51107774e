// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.inventory;

import java.util.Random;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class InventoryHelper {
    private static final Random RANDOM = new Random();

    // Drops the stack as item entities (at most 21 to 40 items each) around the block corner given.
    public static void func_180173_a(World worldIn, double x, double y, double z, ItemStack stack) {
        if (stack == null) return;
        double dx = RANDOM.nextFloat() * 0.8F + 0.1F, dy = RANDOM.nextFloat() * 0.8F + 0.1F, dz = RANDOM.nextFloat() * 0.8F + 0.1F;
        while (!stack.func_190926_b()) {
            // Items get no random motion here, unlike vanilla.
            EntityItem item = new EntityItem(worldIn, x + dx, y + dy, z + dz, stack.func_77979_a(RANDOM.nextInt(21) + 10));
            worldIn.func_72838_d(item);
        }
    }
}
