// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.entity.player;

import java.util.Objects;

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

    /** Stacks onto matching stacks, then into empty slots; true when the whole stack went in. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) return false;
        for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++) {
            for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
                ItemStack slot = field_70462_a.get(i);
                if (pass == 1 && slot.func_190926_b()) {
                    field_70462_a.set(i, stack.func_77946_l());
                    stack.func_190920_e(0);
                } else if (pass == 0 && !slot.func_190926_b() && slot.func_77973_b() == stack.func_77973_b()
                        && slot.func_77960_j() == stack.func_77960_j()
                        && Objects.equals(slot.func_77978_p(), stack.func_77978_p())) {
                    int moved = Math.min(stack.func_190916_E(), slot.func_77976_d() - slot.func_190916_E());
                    if (moved > 0) {
                        slot.func_190920_e(slot.func_190916_E() + moved);
                        stack.func_190920_e(stack.func_190916_E() - moved);
                    }
                }
            }
        }
        return stack.func_190926_b();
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
        if (index >= 0 && index < 41) listOf(index).set(index - offset(index), stack == null ? ItemStack.field_190927_a : stack);
    }
}
