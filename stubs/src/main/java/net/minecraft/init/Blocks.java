// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

// The few vanilla blocks the stand-in needs, under their vanilla ids; names the mod does not use are readable.
public class Blocks {
    public static final Block field_150350_a = register(0, "air", new Shaped(Material.field_151579_a, 0, false)); // air
    public static final Block field_150348_b = register(1, "stone", new Block(Material.field_151576_e).func_149711_c(1.5F)); // stone
    public static final Block GRASS = register(2, "grass", new Block(Material.GRASS).func_149711_c(0.6F));
    public static final Block DIRT = register(3, "dirt", new Block(Material.GROUND).func_149711_c(0.5F));
    public static final Block COBBLESTONE = register(4, "cobblestone", new Block(Material.field_151576_e).func_149711_c(2.0F));
    public static final Block PLANKS = register(5, "planks", new Block(Material.WOOD).func_149711_c(2.0F));
    public static final Block FLOWING_WATER = register(8, "flowing_water", new Shaped(Material.WATER, 0, false));
    public static final Block WATER = register(9, "water", new Shaped(Material.WATER, 0, false));
    public static final Block FLOWING_LAVA = register(10, "flowing_lava", new Shaped(Material.LAVA, 15, false));
    public static final Block LAVA = register(11, "lava", new Shaped(Material.LAVA, 15, false));
    public static final Block SAND = register(12, "sand", new Block(Material.SAND).func_149711_c(0.5F));
    public static final Block LOG = register(17, "log", new Block(Material.WOOD).func_149711_c(2.0F));
    public static final Block TORCH = register(50, "torch", new Shaped(Material.CIRCUITS, 14, false));
    /**
     * The chest reports a full, opaque cube here, whereas Minecraft's chest is neither. Its tile
     * entity is a plain 27-slot inventory, not Minecraft's chest tile entity.
     */
    public static final Block CHEST = register(54, "chest", new Shaped(Material.WOOD, 0, true) {
        @Override public boolean hasTileEntity(IBlockState state) { return true; }
        @Override public TileEntity createTileEntity(World world, IBlockState state) { return new Inventory(27); }
    }.func_149711_c(2.5F));
    public static final Block CRAFTING_TABLE = register(58, "crafting_table", new Block(Material.WOOD).func_149711_c(2.5F));
    /**
     * The three command blocks are plain blocks with no tile entity, so unlike Minecraft's they
     * hold and run no command.
     */
    public static final Block field_150483_bI = register(137, "command_block", new Block(Material.field_151576_e).func_149711_c(-1.0F));
    public static final Block REDSTONE_BLOCK = register(152, "redstone_block", new Shaped(Material.field_151576_e, 0, true) {
        @Override public boolean func_149744_f(IBlockState state) { return true; }
        @Override public int func_180656_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 15; }
    }.func_149711_c(5.0F));
    public static final Block field_185776_dc = register(210, "repeating_command_block", new Block(Material.field_151576_e).func_149711_c(-1.0F));
    public static final Block field_185777_dd = register(211, "chain_command_block", new Block(Material.field_151576_e).func_149711_c(-1.0F));

    static { Items.bootstrap(); }

    public static void bootstrap() { }

    private static Block register(int id, String name, Block block) {
        block.setRegistryName(new ResourceLocation(name)).func_149663_c(name);
        Block.field_149771_c.register(id, block.getRegistryName(), block);
        return block;
    }

    // A container's tile entity: a plain inventory of the given size.
    static class Inventory extends TileEntity implements IInventory {
        private final NonNullList<ItemStack> slots;

        Inventory(int size) {
            slots = NonNullList.func_191197_a(size, ItemStack.field_190927_a);
        }

        @Override public int func_70302_i_() { return slots.size(); }
        @Override public ItemStack func_70301_a(int index) { return slots.get(index); }
        @Override public void func_70299_a(int index, ItemStack stack) { slots.set(index, stack); }
    }

    // Vanilla block with a given light value; not a full cube unless told so (air, liquids, torch, chest).
    static class Shaped extends Block {
        private final boolean full;

        Shaped(Material material, int light, boolean full) {
            super(material);
            lightValue = light;
            this.full = full;
        }

        @Override public boolean func_149662_c(IBlockState state) { return full; }
        @Override public boolean func_149686_d(IBlockState state) { return full; }
    }
}
