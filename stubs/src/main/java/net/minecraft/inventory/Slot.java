// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.inventory;

public class Slot {
    public int field_75223_e;
    public int field_75221_f;

    /**
     * Inventory and index are dropped here, unlike vanilla.
     */
    public Slot(IInventory inventory, int index, int x, int y) {
        field_75223_e = x;
        field_75221_f = y;
    }
}
