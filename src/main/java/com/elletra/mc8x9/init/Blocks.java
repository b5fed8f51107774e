/*
 * Creates the mod's blocks once, as static instances, and registers them with their item blocks
 * and tile entities. Forge calls RegistrationHandler through registry events, blocks before items.
 * Each block then gets an item block under its own registry name, collected in ITEM_BLOCKS, and
 * the block-less hakkun item follows. registerTileEntities runs separately and keys each tile
 * entity class by a fixed id that carries the mod id.
 */
package com.elletra.mc8x9.init;

import com.elletra.mc8x9.Main;
import com.elletra.mc8x9.blocks.BlockHakkun;
import com.elletra.mc8x9.blocks.FossilshellBlock;
import com.elletra.mc8x9.blocks.type.BlockHakkunBlack;
import com.elletra.mc8x9.blocks.type.BlockHakkunBlue;
import com.elletra.mc8x9.blocks.type.BlockHakkunBrown;
import com.elletra.mc8x9.blocks.type.BlockHakkunCyan;
import com.elletra.mc8x9.blocks.type.BlockHakkunGray;
import com.elletra.mc8x9.blocks.type.BlockHakkunGreen;
import com.elletra.mc8x9.blocks.type.BlockHakkunLightblue;
import com.elletra.mc8x9.blocks.type.BlockHakkunLime;
import com.elletra.mc8x9.blocks.type.BlockHakkunMagenta;
import com.elletra.mc8x9.blocks.type.BlockHakkunOrange;
import com.elletra.mc8x9.blocks.type.BlockHakkunPink;
import com.elletra.mc8x9.blocks.type.BlockHakkunPurple;
import com.elletra.mc8x9.blocks.type.BlockHakkunRed;
import com.elletra.mc8x9.blocks.type.BlockHakkunSilver;
import com.elletra.mc8x9.blocks.type.BlockHakkunWhite;
import com.elletra.mc8x9.blocks.type.BlockHakkunYellow;
import com.elletra.mc8x9.items.FossilShellItemBlock;
import com.elletra.mc8x9.items.ItemHakkun;
import com.elletra.mc8x9.items.ItemShellBlock;
import com.elletra.mc8x9.tileentity.TileEntityHakkun;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * The mod's blocks, their items and tile entities.
 */
public class Blocks {

    /**
     * The 16 coloured hakkun blocks, orange first; the rest follow the dye order.
     */
    private static final BlockHakkun[] HAKKUNS = {
            new BlockHakkunOrange(),
            new BlockHakkunWhite(),
            new BlockHakkunMagenta(),
            new BlockHakkunLightblue(),
            new BlockHakkunYellow(),
            new BlockHakkunLime(),
            new BlockHakkunPink(),
            new BlockHakkunGray(),
            new BlockHakkunSilver(),
            new BlockHakkunCyan(),
            new BlockHakkunPurple(),
            new BlockHakkunBlue(),
            new BlockHakkunBrown(),
            new BlockHakkunGreen(),
            new BlockHakkunRed(),
            new BlockHakkunBlack()
    };

    /**
     * Public, unlike the hakkun array, because the world generator places this block's default
     * state directly.
     */
    public static final FossilshellBlock FOSSILSHELL_BLOCK = new FossilshellBlock();

    /**
     * The ids are stored with every saved tile entity, so they must not change.
     */
    public static void registerTileEntities() {
        // The mod id prefix keeps both ids apart from vanilla ids and other mods' ids.
        GameRegistry.registerTileEntity(TileEntityHakkun.class, Main.MODID + ":hakkun");
        GameRegistry.registerTileEntity(TileEntityManipulable.class, Main.MODID + ":manipulable");
    }

    /**
     * Returns a copy, so callers cannot change the registered set.
     */
    public static BlockHakkun[] getAllHakkuns() {
        // The copy is shallow: it holds the registered block instances themselves. Index 0 is the
        // orange hakkun, which the achievements use as their icon.
        return HAKKUNS.clone();
    }

    /**
     * Forge subscribes the static methods of this class to the event bus, so no instance is ever
     * created or registered by hand.
     */
    @Mod.EventBusSubscriber
    public static class RegistrationHandler {
        /**
         * Filled when the items are registered, in block order, so the orange hakkun's item comes
         * first (the creative tab takes it as its icon).
         */
        public static final Set<ItemBlock> ITEM_BLOCKS = new LinkedHashSet<>();

        @SubscribeEvent
        public static void registerBlocks(RegistryEvent.Register<Block> event) {
            // All sixteen colours go in one call, in array order, before the fossil shell.
            event.getRegistry().registerAll(HAKKUNS);
            event.getRegistry().register(FOSSILSHELL_BLOCK);
        }

        @SubscribeEvent
        public static void registerItems(RegistryEvent.Register<Item> event) {
            // One ItemShellBlock per colour, in array order, so the orange hakkun's item is the
            // first entry of ITEM_BLOCKS.
            for (BlockHakkun hakkun : HAKKUNS) {
                addItemBlock(new ItemShellBlock(hakkun), hakkun);
            }
            addItemBlock(new FossilShellItemBlock(FOSSILSHELL_BLOCK), FOSSILSHELL_BLOCK);

            // The array comes out in the set's insertion order. ItemHakkun has no block, so it is
            // registered by itself, after all item blocks.
            event.getRegistry().registerAll(ITEM_BLOCKS.toArray(new Item[0]));
            event.getRegistry().register(new ItemHakkun());
        }

        /**
         * An item block is registered under its block's name.
         */
        private static void addItemBlock(ItemBlock itemBlock, Block block) {
            // The block must already have its registry name here, or the item block would get
            // none.
            itemBlock.setRegistryName(block.getRegistryName());
            // The LinkedHashSet keeps the order of adding, which the creative tab relies on for
            // its icon.
            ITEM_BLOCKS.add(itemBlock);
        }
    }
}
