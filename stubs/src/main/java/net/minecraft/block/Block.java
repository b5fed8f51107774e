// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistry;

public class Block {
    public static final ForgeRegistry<Block> field_149771_c = new ForgeRegistry<>(Block.class, 256, 4095, Block::getRegistryName);
    public static final AxisAlignedBB FULL_BLOCK_AABB = new AxisAlignedBB(0, 0, 0, 1, 1, 1);

    static { net.minecraft.init.Blocks.bootstrap(); }

    protected final BlockStateContainer field_176227_L;
    private IBlockState defaultState;
    protected final Material material;
    protected final MapColor mapColor;
    private ResourceLocation registryName;
    private String unlocalizedName = "tile.null";
    private CreativeTabs tab;
    private SoundType soundType = SoundType.field_185851_d;
    protected float hardness, resistance;
    protected int lightOpacity = 255, lightValue;

    public Block(Material material, MapColor mapColor) {
        this.material = material;
        this.mapColor = mapColor;
        field_176227_L = func_180661_e();
        func_180632_j(field_176227_L.func_177621_b());
    }

    public Block(Material material) {
        this(material, material.func_151565_r());
    }

    /**
     * Non-block items give null here; vanilla returns the air block instead.
     */
    public static Block func_149634_a(Item item) {
        return item instanceof ItemBlock ? ((ItemBlock) item).func_179223_d() : null;
    }

    /**
     * Overwrites any earlier name; Forge throws IllegalStateException once one is set.
     */
    public final Block setRegistryName(ResourceLocation name) { registryName = name; return this; }
    public final Block setRegistryName(String domain, String path) { return setRegistryName(new ResourceLocation(domain, path)); }
    public final ResourceLocation getRegistryName() { return registryName; }

    public Block func_149663_c(String name) { unlocalizedName = "tile." + name; return this; }
    public String func_149739_a() { return unlocalizedName; }
    public String func_149732_F() { return I18n.func_74838_a(unlocalizedName + ".name"); }

    public Block func_149647_a(CreativeTabs tab) { this.tab = tab; return this; }
    public CreativeTabs func_149708_J() { return tab; }
    /**
     * Vanilla also raises resistance to five times the hardness; not done here.
     */
    public Block func_149711_c(float hardness) { this.hardness = hardness; return this; }
    /**
     * Stored as given; vanilla multiplies the argument by three.
     */
    public Block func_149752_b(float resistance) { this.resistance = resistance; return this; }
    public Block func_149672_a(SoundType sound) { soundType = sound; return this; }
    public SoundType func_185467_w() { return soundType; }
    public Block func_149713_g(int opacity) { lightOpacity = opacity; return this; }
    public Block func_149649_H() { return this; }
    /**
     * Ignored here; Forge records the tool class and level.
     */
    public void setHarvestLevel(String toolClass, int level) { }

    public Material getMaterial(IBlockState state) { return material; }
    public float getHardness(IBlockState state) { return hardness; }
    public int func_149750_m(IBlockState state) { return lightValue; }
    public boolean func_149662_c(IBlockState state) { return true; }
    public boolean func_149686_d(IBlockState state) { return true; }
    public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return FULL_BLOCK_AABB; }

    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }
    public final IBlockState func_176223_P() { return defaultState; }
    protected final void func_180632_j(IBlockState state) { defaultState = state; }
    public IBlockState func_176203_a(int meta) { return func_176223_P(); }
    /**
     * Always 0; vanilla throws for states that have properties.
     */
    public int func_176201_c(IBlockState state) { return 0; }

    public boolean hasTileEntity(IBlockState state) { return this instanceof ITileEntityProvider; }
    public TileEntity createTileEntity(World world, IBlockState state) {
        return this instanceof ITileEntityProvider ? ((ITileEntityProvider) this).func_149915_a(world, func_176201_c(state)) : null;
    }

    /**
     * Only air and liquids count here; vanilla asks the material's replaceable flag, which covers
     * more.
     */
    public boolean func_176200_f(IBlockAccess worldIn, BlockPos pos) { return material == Material.field_151579_a || material.func_76224_d(); }
    public boolean func_176196_c(World worldIn, BlockPos pos) {
        return worldIn.func_180495_p(pos).func_177230_c().func_176200_f(worldIn, pos);
    }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Item.func_150898_a(this); }
    public int func_180651_a(IBlockState state) { return 0; }
    /**
     * Always one stack here; Forge adds one per quantityDropped, which may be zero or several.
     */
    public List<ItemStack> getDrops(IBlockAccess world, BlockPos pos, IBlockState state, int fortune) {
        List<ItemStack> drops = new ArrayList<>();
        Item item = func_180660_a(state, new Random(), fortune);
        if (item != null && this != net.minecraft.init.Blocks.field_150350_a) drops.add(new ItemStack(item, 1, func_180651_a(state)));
        return drops;
    }

    public boolean func_149744_f(IBlockState state) { return false; }
    public int func_180656_a(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }
    public int func_176211_b(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) { return 0; }
    public boolean canConnectRedstone(IBlockState state, IBlockAccess world, BlockPos pos, EnumFacing side) {
        return func_149744_f(state) && side != null;
    }

    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) { }
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand,
            EnumFacing side, float hitX, float hitY, float hitZ) {
        return false;
    }
    public void func_180633_a(World worldIn, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) { }
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) { }
    public void func_176206_d(World worldIn, BlockPos pos, IBlockState state) { }

    public void func_149666_a(Item item, CreativeTabs tab, NonNullList<ItemStack> list) { list.add(new ItemStack(item)); }

    @Override public String toString() { return "Block{" + registryName + "}"; }
}
