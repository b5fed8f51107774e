// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/** Slots 0..35 main (0..8 the hotbar), 36..39 armour, 40 off hand. */
public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    public EntityPlayer field_70458_d;
    public int field_70461_c;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
    }

    private NonNullList<ItemStack> listOf(int index) {
        return index < 36 ? field_70462_a : index < 40 ? field_70460_b : field_184439_c;
    }

    private int offset(int index) {
        return index < 36 ? 0 : index < 40 ? 36 : 40;
    }

    @Override
    public int func_70302_i_() {
        return 41;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return index < 0 || index >= 41 ? ItemStack.field_190927_a : listOf(index).get(index - offset(index));
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // Null is stored as the empty stack and indices outside 0 to 40 are ignored. Minecraft's
        // lists reject null, and a negative index throws there.
        if (index >= 0 && index < 41) listOf(index).set(index - offset(index), stack == null ? ItemStack.field_190927_a : stack);
    }
}
