// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;

public abstract class GuiContainer extends GuiScreen {
    protected int field_146999_f = 176;
    protected int field_147000_g = 166;
    protected int field_147003_i;
    protected int field_147009_r;
    public Container field_147002_h;

    public GuiContainer(Container inventorySlots) {
        this.field_147002_h = inventorySlots;
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);
}
