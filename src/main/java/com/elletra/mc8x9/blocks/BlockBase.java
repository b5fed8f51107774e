package com.elletra.mc8x9.blocks;

import com.elletra.mc8x9.Main;

import net.minecraft.block.Block;
import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;

public class BlockBase extends Block {

    public BlockBase(Material material, MapColor mapColor, String blockName) {
        super(material, mapColor);
        setBlockName(this, blockName);
        this.func_149647_a(Main.creativeTab);
    }

    public BlockBase(Material materialIn, String blockName) {
        // The map colour defaults to the one the material supplies.
        this(materialIn, materialIn.func_151565_r(), blockName);
    }

    /**
     * Sets the registry name under the mod id and uses it as the unlocalised
     * name.
     *
     * @param block
     * @param blockName
     */
    public static void setBlockName(Block block, String blockName) {
        block.setRegistryName(Main.MODID, blockName);
        // The unlocalised name becomes the full registry name, e.g. "mc8x9:" plus blockName.
        block.func_149663_c(block.getRegistryName().toString());
    }
}
