// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.item;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistry;

public class Item {
    private static final Map<Block, Item> BLOCK_TO_ITEM = new IdentityHashMap<>();

    // An item block takes its block's id when that id is free; other mod items get ids from 4096.
    public static final ForgeRegistry<Item> field_150901_e = new ForgeRegistry<Item>(Item.class, 4096, 31999, Item::getRegistryName) {
        // Gives an item block its block's id when that id is free; every other item, or an item
        // block whose id is taken, gets the next free id from 4096.
        @Override protected int idFor(Item item) {
            int id = item instanceof ItemBlock ? Block.field_149771_c.func_148757_b(((ItemBlock) item).func_179223_d()) : -1;
            return id >= 0 && isIdFree(id) ? id : nextFreeId();
        }

        @Override public synchronized void register(int id, ResourceLocation name, Item item) {
            super.register(id, name, item);
            if (item instanceof ItemBlock) BLOCK_TO_ITEM.put(((ItemBlock) item).func_179223_d(), item);
        }
    };

    static { Items.bootstrap(); }

    private ResourceLocation registryName;
    private String unlocalizedName = "item.null";
    private CreativeTabs tab;
    protected int maxStackSize = 64;
    protected boolean hasSubtypes;

    public static Item func_150899_d(int id) { return field_150901_e.func_148754_a(id); }

    /**
     * The host passes any text to Integer.parseInt and catches its NumberFormatException, so "+5"
     * finds id 5 there and an over-long digit string gives null; this stub only parses plain
     * digits and lets that exception through.
     */
    public static Item func_111206_d(String nameOrId) {
        Item item = field_150901_e.func_82594_a(new ResourceLocation(nameOrId));
        if (item == null && nameOrId.matches("\\d+")) item = func_150899_d(Integer.parseInt(nameOrId));
        return item;
    }

    public static Item func_150898_a(Block block) { synchronized (field_150901_e) { return BLOCK_TO_ITEM.get(block); } }

    public final Item setRegistryName(ResourceLocation name) { registryName = name; return this; }
    public final Item setRegistryName(String domain, String path) { return setRegistryName(new ResourceLocation(domain, path)); }
    public final ResourceLocation getRegistryName() { return registryName; }

    public Item func_77655_b(String name) { unlocalizedName = "item." + name; return this; }
    public String func_77658_a() { return unlocalizedName; }
    public String func_77667_c(ItemStack stack) { return func_77658_a(); }
    public String func_77653_i(ItemStack stack) { return I18n.func_74838_a(func_77667_c(stack) + ".name").trim(); }

    public Item func_77637_a(CreativeTabs tab) { this.tab = tab; return this; }
    public CreativeTabs func_77640_w() { return tab; }
    public Item func_77625_d(int size) { maxStackSize = size; return this; }
    public int func_77639_j() { return maxStackSize; }
    public Item func_77627_a(boolean subtypes) { hasSubtypes = subtypes; return this; }
    public boolean func_77614_k() { return hasSubtypes; }
    public int func_77647_b(int damage) { return 0; }
    /**
     * Always false in this stub, where the host's default returns whether the stack is enchanted.
     */
    public boolean func_77616_k(ItemStack stack) { return false; }
    public int getMetadata(ItemStack stack) { return stack.func_77960_j(); }

    public EnumActionResult func_180614_a(EntityPlayer player, World worldIn, BlockPos pos, EnumHand hand, EnumFacing facing,
            float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    public void func_150895_a(Item itemIn, CreativeTabs tab, NonNullList<ItemStack> subItems) { subItems.add(new ItemStack(itemIn)); }

    @Override public String toString() { return "Item{" + registryName + "}"; }
}
