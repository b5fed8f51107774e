/*
 * BlockHakkun variant named hakkunBlock-cyan: getColor reports cyan, while the default state
 * starts with COLOR set to WHITE and LIGHT false.
 */
package com.elletra.mc8x9.blocks.type;

import com.elletra.mc8x9.blocks.BlockHakkun;

import net.minecraft.item.EnumDyeColor;

public class BlockHakkunCyan extends BlockHakkun {
	
	public BlockHakkunCyan() {
		super("hakkunBlock-cyan");
		func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(COLOR, EnumDyeColor.WHITE).func_177226_a(LIGHT, false));
    }
	@Override
    public String getColor()
    {
        return "cyan";
    }
}
