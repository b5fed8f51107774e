// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemDye;
import net.minecraft.util.ResourceLocation;

// Vanilla items: an item block for each vanilla block but the liquids, plus the few plain items the stand-in needs.
public class Items {
    static {
        Blocks.bootstrap();
        for (Block block : Block.field_149771_c)
            if (!block.getMaterial(block.func_176223_P()).func_76224_d() && Block.field_149771_c.func_148757_b(block) < 256)
                Item.field_150901_e.register(Block.field_149771_c.func_148757_b(block), block.getRegistryName(),
                        new ItemBlock(block).setRegistryName(block.getRegistryName()));
    }

    /**
     * A plain item here, so it has no charcoal subtype as vanilla's coal does.
     */
    public static final Item COAL = register(263, "coal", new Item());
    public static final Item STICK = register(280, "stick", new Item());
    public static final Item DYE = register(351, "dye", new ItemDye().func_77655_b("dyePowder"));

    public static void bootstrap() { }

    private static Item register(int id, String name, Item item) {
        if (item.func_77658_a().equals("item.null")) item.func_77655_b(name);
        Item.field_150901_e.register(id, new ResourceLocation(name), item.setRegistryName(new ResourceLocation(name)));
        return item;
    }
}
