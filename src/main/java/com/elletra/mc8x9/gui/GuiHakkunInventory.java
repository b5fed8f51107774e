/*
 * Draws the hakkun inventory screen from flat filled rectangles with no texture: first the grey
 * panel over the whole screen area, then a darker square behind each slot of the container.
 */
package com.elletra.mc8x9.gui;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Plain screen for ContainerHakkun: a grey panel with a dark square under each slot.
 */
@SideOnly(Side.CLIENT)
public class GuiHakkunInventory extends GuiContainer {

    public GuiHakkunInventory(ContainerHakkun container) {
        super(container);
        // The panel height must match the layout in ContainerHakkun, or its bottom rows would be
        // drawn off the panel.
        this.field_147000_g = ContainerHakkun.HEIGHT;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        func_73734_a(field_147003_i, field_147009_r, field_147003_i + field_146999_f, field_147009_r + field_147000_g, 0xFFC6C6C6);
        for (Slot slot : field_147002_h.field_75151_b) {
            int x = field_147003_i + slot.field_75223_e;
            int y = field_147009_r + slot.field_75221_f;
            // A slot's item is 16 pixels square, so a square from one pixel before to one past it
            // is 18 by 18, the slot spacing.
            func_73734_a(x - 1, y - 1, x + 17, y + 17, 0xFF8B8B8B);
        }
    }
}
