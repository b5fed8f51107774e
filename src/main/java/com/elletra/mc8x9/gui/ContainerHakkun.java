package com.elletra.mc8x9.gui;

import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The hakkun's 17 slots over the player's inventory. Slots 15 and 16 are the hakkun's hands.
 */
public class ContainerHakkun extends Container {
    /**
     * The height of the screen; 9 slots to a row, 2 rows for the hakkun.
     */
    public static final int HEIGHT = 150;
    /**
     * The second hakkun row is at y 36.
     */
    private static final int HAKKUN_ROWS_Y = 18;
    /**
     * The player rows end at 68 + 3 * 18 = 122, so the hotbar at 126 sits 4 pixels below them.
     */
    private static final int PLAYER_ROWS_Y = 68;
    private static final int HOTBAR_Y = 126;

    private final TileEntityManipulable tileEntity;
    private final IInventory inventory;

    /**
     * For a hakkun block: the slots of its tile entity's item handler.
     */
    public ContainerHakkun(EntityPlayer player, TileEntityManipulable tileEntity) {
        this.tileEntity = tileEntity;
        this.inventory = null;
        // Slot numbers follow the order of adding: hakkun slots first, then the player's, so the
        // hands are container slots 15 and 16.
        for (int i = 0; i < TileEntityManipulable.HAKKUN_INVENTORY_SIZE; i++) {
            func_75146_a(new SlotItemHandler(tileEntity.getItemStackHandler(), i, slotX(i), slotY(i)));
        }
        addPlayerSlots(player);
    }

    /**
     * For a hakkun entity, which is its own inventory.
     */
    public ContainerHakkun(EntityPlayer player, IInventory inventory) {
        this.tileEntity = null;
        this.inventory = inventory;
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            func_75146_a(new Slot(inventory, i, slotX(i), slotY(i)));
        }
        addPlayerSlots(player);
    }

    private static int slotX(int index) {
        // Nine to a row, 18 pixels apart from x 8. For example, index 10 lands at x 26, y 36.
        return 8 + index % 9 * 18;
    }

    private static int slotY(int index) {
        return HAKKUN_ROWS_Y + index / 9 * 18;
    }

    /**
     * The three rows of the main inventory (slots 9 to 35), then the hotbar (slots 0 to 8).
     */
    private void addPlayerSlots(EntityPlayer player) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory index 9 + row * 9 + column skips the hotbar's 0 to 8.
                func_75146_a(new Slot(player.field_71071_by, 9 + row * 9 + column, 8 + column * 18, PLAYER_ROWS_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            func_75146_a(new Slot(player.field_71071_by, column, 8 + column * 18, HOTBAR_Y));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        // Exactly one of the two fields is set, by whichever constructor built this container.
        return tileEntity != null ? tileEntity.canInteractWith(playerIn) : inventory.func_70300_a(playerIn);
    }

    /**
     * Shift-click moves nothing.
     */
    @Override
    public ItemStack func_82846_b(EntityPlayer playerIn, int index) {
        // The empty stack tells the caller nothing more can move, which ends the shift-click loop.
        return ItemStack.field_190927_a;
    }
}
