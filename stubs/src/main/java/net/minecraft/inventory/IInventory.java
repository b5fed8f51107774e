// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface IInventory {
    int func_70302_i_();

    ItemStack func_70301_a(int index);

    void func_70299_a(int index, ItemStack stack);

    default int func_70297_j_() { return 64; }

    /**
     * Any player may use any inventory by default here, unlike vanilla.
     */
    default boolean func_70300_a(EntityPlayer player) { return true; }
}
