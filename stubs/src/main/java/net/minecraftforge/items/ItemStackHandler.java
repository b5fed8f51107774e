// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.items;

import java.util.Arrays;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

// Empty slots hold ItemStack.EMPTY.
public class ItemStackHandler implements IItemHandler {
    protected ItemStack[] stacks;

    public ItemStackHandler(int size) { setSize(size); }

    public void setSize(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.field_190927_a);
    }

    public int getSlots() { return stacks.length; }

    public ItemStack getStackInSlot(int slot) {
        validateSlotIndex(slot);
        return stacks[slot];
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        validateSlotIndex(slot);
        stacks[slot] = stack == null ? ItemStack.field_190927_a : stack;
        onContentsChanged(slot);
    }

    public int getSlotLimit(int slot) { return 64; }

    protected int getStackLimit(int slot, ItemStack stack) { return Math.min(getSlotLimit(slot), stack.func_77976_d()); }

    // Returns what did not fit; the given stack is left unchanged.
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack == null || stack.func_190926_b()) return ItemStack.field_190927_a;
        validateSlotIndex(slot);
        ItemStack existing = stacks[slot];
        int limit = getStackLimit(slot, stack);
        if (!existing.func_190926_b()) {
            if (!canStack(existing, stack)) return stack;
            limit -= existing.func_190916_E();
        }
        if (limit <= 0) return stack;
        boolean reachedLimit = stack.func_190916_E() > limit;
        if (!simulate) {
            if (existing.func_190926_b()) {
                existing = stack.func_77946_l();
                existing.func_190920_e(reachedLimit ? limit : stack.func_190916_E());
                stacks[slot] = existing;
            } else {
                existing.func_190917_f(reachedLimit ? limit : stack.func_190916_E());
            }
            onContentsChanged(slot);
        }
        if (!reachedLimit) return ItemStack.field_190927_a;
        ItemStack rest = stack.func_77946_l();
        rest.func_190920_e(stack.func_190916_E() - limit);
        return rest;
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) return ItemStack.field_190927_a;
        validateSlotIndex(slot);
        ItemStack existing = stacks[slot];
        if (existing.func_190926_b()) return ItemStack.field_190927_a;
        int toExtract = Math.min(amount, existing.func_77976_d());
        ItemStack out = existing.func_77946_l();
        if (existing.func_190916_E() <= toExtract) {
            if (!simulate) {
                stacks[slot] = ItemStack.field_190927_a;
                onContentsChanged(slot);
            }
            return out;
        }
        out.func_190920_e(toExtract);
        if (!simulate) {
            existing.func_190918_g(toExtract);
            onContentsChanged(slot);
        }
        return out;
    }

    /**
     * This stub compares only item, metadata and tag, while Forge's stacking check also requires
     * the two stacks' capabilities to be compatible.
     */
    private static boolean canStack(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j()
                && (a.func_77978_p() == null ? b.func_77978_p() == null : a.func_77978_p().equals(b.func_77978_p()));
    }

    public NBTTagCompound serializeNBT() {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].func_190926_b()) continue;
            NBTTagCompound item = new NBTTagCompound();
            item.func_74768_a("Slot", i);
            list.func_74742_a(stacks[i].func_77955_b(item));
        }
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74782_a("Items", list);
        nbt.func_74768_a("Size", stacks.length);
        return nbt;
    }

    public void deserializeNBT(NBTTagCompound nbt) {
        setSize(nbt.func_150297_b("Size", 3) ? nbt.func_74762_e("Size") : stacks.length);
        NBTTagList list = nbt.func_150295_c("Items", 10);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound item = list.func_150305_b(i);
            int slot = item.func_74762_e("Slot");
            if (slot >= 0 && slot < stacks.length) stacks[slot] = new ItemStack(item);
        }
        onLoad();
    }

    protected void validateSlotIndex(int slot) {
        if (slot < 0 || slot >= stacks.length) throw new RuntimeException("Slot " + slot + " not in valid range - [0," + stacks.length + ")");
    }

    protected void onLoad() { }

    protected void onContentsChanged(int slot) { }
}
