package com.elletra.mc8x9.util;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.events.EventEntityUpdate;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.server.Craft8x9WebServer;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import javax.annotation.Nullable;

import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Inventory helpers for manipulators and plain inventories: emptiness tests, stack comparison and
 * merging items in.
 */
public class InventoryUtil
{
    /**
     * Checks if two items are equals by comparing their metadata and unlocalized name.
     *
     * @param itemA The first item.
     * @param itemB The second item.
     * @return True if the two items are considered equal, false otherwise.
     */
    public static boolean equalsItem(Item itemA, Item itemB){
        // Two nulls count as equal, and exactly one null counts as different.
        if (itemA == null && itemB == null)
            return true;
        else if (itemA == null && itemB != null)
            return false;
        else if (itemA != null && itemB == null)
            return false;

        // Equality is decided by the metadata-0 value and the unlocalized name, not by identity.
        // Distinct items that share both are treated as equal.
        if (itemA.func_77647_b(0) != itemB.func_77647_b(0))
            return false;

        if (!itemA.func_77658_a().equals(itemB.func_77658_a()))
            return false;

        return true;
    }

    /**
     * Checks if a slot is empty.
     *
     * @param stack The item stack.
     * @return True if the stack is empty
     */
    public static boolean isEmptySlot(ItemStack stack){
        // A null stack, a zero count, or a stack of air all count as an empty slot; any other item,
        // a block or not, fills it.
        if(stack != null && stack.func_190916_E() != 0)
        {
            if (stack.func_77973_b() == Item.func_150898_a(Blocks.field_150350_a)){
                return true;
            }
            return false;
        }else return true;
    }

    /**
     * Gets the first empty slot of a tile entity.
     *
     * @param manipulatable The tile entity.
     * @return The index of the first empty slot, -1 otherwise.
     */
    public static int getFirstEmptyStack(TileEntityManipulable manipulatable) {
        for (int i = 0; i < manipulatable.getItemStackHandler().getSlots(); i++){
            ItemStack stack = manipulatable.getItemStackHandler().getStackInSlot(i);
            if (isEmptySlot(stack)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds an item stack to an inventory.
     *
     * @param itemStackIn The stack.
     * @param addSize The number of items to add; all of the stack if zero or less.
     * @param inventory The inventory.
     * @return The number of items added.
     */
    public static int addItemStackToInventory(@Nullable ItemStack itemStackIn, int addSize, @Nullable IInventory inventory) {
        // Clamp the amount to move. With a stack of 10: addSize 0 gives 10, addSize 4 gives 4, and
        // addSize 20 gives 10.
        int putSize = addSize <= 0 ? itemStackIn.func_190916_E() : (addSize > itemStackIn.func_190916_E() ? itemStackIn.func_190916_E() : addSize);
        int addedSize = 0;
        for(int i = 0; i < inventory.func_70302_i_(); ++i) {
            ItemStack itemStackOut = inventory.func_70301_a(i);
            if(!isEmptySlot(itemStackOut)) {
                // Free room is measured against the inventory's stack limit, not the item's own
                // maximum stack size.
                int space = inventory.func_70297_j_() - itemStackOut.func_190916_E();
                if(stackEqualExact(itemStackOut, itemStackIn)) {
                    if(space >= putSize) {
                        itemStackOut.func_190920_e(itemStackOut.func_190916_E() + putSize);
                        itemStackIn.func_190920_e(itemStackIn.func_190916_E() - putSize);
                        addedSize += putSize;
                        // The method returns as soon as the remainder fits into a matching stack.
                        return addedSize;
                    } else {
                        itemStackOut.func_190920_e(inventory.func_70297_j_());
                        itemStackIn.func_190920_e(itemStackIn.func_190916_E() - space);
                        addedSize += space;
                        putSize -= space;
                    }
                }
            } else {
                ItemStack itemstack = itemStackIn.func_77946_l();
                itemstack.func_190920_e(putSize);
                inventory.func_70299_a(i, itemstack);
                itemStackIn.func_190920_e(itemStackIn.func_190916_E() - putSize);
                addedSize += putSize;
                // The first empty slot takes the whole remainder and the loop stops there.
                // Matching stacks in later slots are never reached.
                break;
            }
        }
        return addedSize;
    }

    /**
     * Adds an item stack to a handler, merging into the first matching non-full slot,
     * otherwise copying it into the first empty slot.
     *
     * @param itemStackIn The item stack.
     * @param handler The item handler.
     * @return The index of the slot merged into, -1 otherwise.
     */
    public static int addItemStackToInventoryOne(@Nullable ItemStack itemStackIn, ItemStackHandler handler){
        // An absent, empty or itemless stack is rejected with -1 and nothing changes.
        if (itemStackIn == null || itemStackIn.func_190916_E() == 0 || itemStackIn.func_77973_b() == null) return -1;
        int firstEmptyStack = -1;

        for (int i = 0 ; i < handler.getSlots() ; i++){
            ItemStack itemStack = handler.getStackInSlot(i);
            if (isEmptySlot(itemStack)){
                if (firstEmptyStack == -1){
                    firstEmptyStack = i;
                }
            }
            else if (InventoryUtil.equalsItem(itemStack.func_77973_b(), itemStackIn.func_77973_b()) && itemStack.func_190916_E() < itemStack.func_77976_d()){
                // insertItem hands back what the slot did not take (all of it for other metadata
                // or tags); that rest goes on to the next slots.
                itemStackIn.func_190920_e(handler.insertItem(i, itemStackIn, false).func_190916_E());
                if (itemStackIn.func_190916_E() == 0) return i;
            }
        }

        // This empty-slot path also returns -1. Here the input's count dropping to 0 is the only
        // sign that the stack was stored.
        if (firstEmptyStack >= 0) {
            handler.setStackInSlot(firstEmptyStack, itemStackIn.func_77946_l());
            handler.getStackInSlot(firstEmptyStack).func_190915_d(5);
            itemStackIn.func_190920_e(0);
        }

        return -1;
    }

    /**
     * Adds an item stack to the tile entity's inventory.
     *
     * @param itemStackIn The item stack.
     * @param tileEntityManipulable The tile entity.
     * @return Whether the adding was successful.
     */
    public static boolean addItemStackToInventory(@Nullable ItemStack itemStackIn, TileEntityManipulable tileEntityManipulable)
    {
        if (itemStackIn == null || itemStackIn.func_190916_E() == 0 || itemStackIn.func_77973_b() == null) return false;

        try
        {
            // Stackable items are merged into existing stacks first. Unstackable items take a
            // whole empty slot.
            if (itemStackIn.func_77985_e())
            {
                return storePartialItemStack(itemStackIn, tileEntityManipulable);
            }
            else
            {
                int slot = getFirstEmptyStack(tileEntityManipulable);
                if (slot >= 0){
                    tileEntityManipulable.getItemStackHandler().setStackInSlot(slot, itemStackIn.func_77946_l());
                    tileEntityManipulable.getItemStackHandler().getStackInSlot(slot).func_190915_d(5);
                    itemStackIn.func_190920_e(0);
                    return true;
                }else return false;
            }
        }
        catch (Throwable throwable)
        {
            // Any failure is logged and reported as false instead of being thrown.
            Logger.error("Add Itemstack to Inventory", throwable);
            return false;
        }

    }

    private static boolean storePartialItemStack(ItemStack itemStackIn, TileEntityManipulable manipulatable)
    {
        int stackSize = itemStackIn.func_190916_E();
        // Searches in slot order and takes the first slot that is either mergeable or empty.
        int slotNo = getCanAddSlot(itemStackIn, manipulatable);
        
        if (slotNo == -1)
        {
            return false;
        }
        else
        {
            int putSize = stackSize;

            do {
                ItemStack itemstack = manipulatable.getItemStackHandler().getStackInSlot(slotNo);

                // An empty slot takes a copy of the whole remaining input and ends the loop.
                if (isEmptySlot(itemstack)){
                    manipulatable.getItemStackHandler().setStackInSlot(slotNo, itemStackIn.func_77946_l());
                    itemStackIn.func_190920_e(0);
                    putSize = 0;
                    break;
                }

                int space = itemstack.func_77976_d() - itemstack.func_190916_E();
                // The test is strict, so an exact fit goes to the else branch. putSize then
                // reaches 0, which ends the loop.
                if (space > putSize){
                    itemstack.func_190920_e(itemstack.func_190916_E() + putSize);
                    itemStackIn.func_190920_e(0);
                    putSize = 0;
                    break;
                }else {
                    itemstack.func_190920_e(itemstack.func_190916_E() + space);
                    itemStackIn.func_190920_e(itemStackIn.func_190916_E() - space);
                    putSize -= space;
                }

                // The search restarts from the first slot each round. A slot filled in the
                // previous round no longer passes canMergeStacks, so it is skipped.
                slotNo = getCanAddSlot(itemStackIn, manipulatable);
            }while(slotNo != -1 && putSize > 0);

            // The web event is posted only after storing, and only when a manipulator is
            // registered at this position.
            BlockManipulator manipulator = ManipulatorsRepository.get(manipulatable.func_174877_v())
                    .orElse(null);

            if (manipulator != null)
                Craft8x9WebServer.EVENT_BUS.post(new EventEntityUpdate(manipulator));

            return true;
        }
    }

    private static boolean canMergeStacks(@Nullable ItemStack stack1, ItemStack stack2){
        // A stack can merge only while it is below both the item's maximum and the tile's stack
        // limit.
        return stack1 != null && stackEqualExact(stack1, stack2) && stack1.func_77985_e() && stack1.func_190916_E() < stack1.func_77976_d() && stack1.func_190916_E() < TileEntityManipulable.getInventoryStackLimit();
    }

    private static int getCanAddSlot(ItemStack itemStackIn, TileEntityManipulable manipulatable)
    {
        for (int i = 0; i < manipulatable.getItemStackHandler().getSlots(); i++){
            ItemStack stack = manipulatable.getItemStackHandler().getStackInSlot(i);
            if (canMergeStacks(stack, itemStackIn)){
                return i;
            }else if (isEmptySlot(stack)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares the tag compounds of two item stack.
     * @param stack1 The first item stack.
     * @param stack2 The second item stack.
     * @return True if the tag compound of the two item stack are equals, false otherwise.
     */
    private static boolean stackEqualTag(ItemStack stack1, ItemStack stack2)
    {
        if (stack1.func_77978_p() == null && stack2.func_77978_p() == null){
            return true;
        }else if (stack1.func_77978_p() == null){
            return false;
        }else if (stack2.func_77978_p() == null){
            return false;
        }else{
            return stack1.func_77978_p().equals(stack2.func_77978_p());
        }
    }

    /**
     * Compares two ItemStack.
     *
     * @return True if the two ItemStack are "equals".
     */
    private static boolean stackEqualExact(ItemStack stack1, ItemStack stack2)
    {
        // Metadata is compared only for items that have subtypes; the tag compounds must always
        // match.
        return stack1.func_77973_b() == stack2.func_77973_b() && ( !stack1.func_77981_g() || stack1.func_77960_j() == stack2.func_77960_j()) && stackEqualTag(stack1, stack2);
    }

    /**
     * Finds the first slot holding the given item with the given metadata.
     * Returns -1 if there is no such slot.
     *
     * @param itemstackHandler The item handler to search.
     * @param item The item.
     * @param metadata The metadata.
     * @return The index of the slot, -1 otherwise.
     */
    public static int findItemSlot(ItemStackHandler itemstackHandler, Item item, int metadata)
    {

        for (int i = 0; i < itemstackHandler.getSlots(); i++)
        {
            ItemStack itemstack = itemstackHandler.getStackInSlot(i);

            // The match uses only the item and its metadata. Tags and counts are ignored.
            if (itemstack != null && itemstack.func_77973_b().equals(item) && itemstack.func_77960_j() == metadata)
            {
                return i;
            }
        }
        return -1;
    }
};
