// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private int damage;
    private NBTTagCompound tag;

    public ItemStack(Item item, int count, int damage) {
        this.item = item;
        this.count = count;
        this.damage = Math.max(damage, 0);
    }
    public ItemStack(Item item, int count) { this(item, count, 0); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Block block, int count, int damage) { this(Item.func_150898_a(block), count, damage); }
    public ItemStack(Block block, int count) { this(block, count, 0); }
    public ItemStack(Block block) { this(block, 1); }

    public ItemStack(NBTTagCompound nbt) {
        this(Item.func_111206_d(nbt.func_74779_i("id")), nbt.func_74771_c("Count"), nbt.func_74765_d("Damage"));
        if (nbt.func_150297_b("tag", 10)) tag = nbt.func_74775_l("tag").func_74737_b();
    }

    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        // An item with no registry name writes "null" here, where the host writes minecraft:air.
        nbt.func_74778_a("id", String.valueOf(Item.field_150901_e.func_177774_c(func_77973_b())));
        nbt.func_74774_a("Count", (byte) count);
        nbt.func_74777_a("Damage", (short) damage);
        if (tag != null) nbt.func_74782_a("tag", tag.func_74737_b());
        return nbt;
    }

    public boolean func_190926_b() {
        return this == field_190927_a || item == null || item == Item.func_150898_a(Blocks.field_150350_a) || count <= 0;
    }

    public Item func_77973_b() { return func_190926_b() ? Item.func_150898_a(Blocks.field_150350_a) : item; }
    public int func_190916_E() { return func_190926_b() ? 0 : count; }
    public void func_190920_e(int count) { this.count = count; }
    public void func_190917_f(int n) { count += n; }
    public void func_190918_g(int n) { count -= n; }
    /**
     * Does nothing here; the host keeps the value as the stack's animation counter.
     */
    public void func_190915_d(int ticks) { }

    public int func_77952_i() { return damage; }
    public int func_77960_j() { return damage; }
    public int func_77976_d() { return func_77973_b().func_77639_j(); }
    public boolean func_77985_e() { return func_77976_d() > 1; }
    public boolean func_77981_g() { return func_77973_b().func_77614_k(); }

    public NBTTagCompound func_77978_p() { return tag; }
    public void func_77982_d(NBTTagCompound tag) { this.tag = tag; }
    public boolean func_77942_o() { return tag != null; }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, count, damage);
        if (tag != null) copy.tag = tag.func_74737_b();
        return copy;
    }

    public ItemStack func_77979_a(int amount) {
        int n = Math.min(amount, count);
        ItemStack split = func_77946_l();
        split.count = n;
        count -= n;
        return split;
    }

    public String func_82833_r() {
        NBTTagCompound display = tag == null ? null : tag.func_74775_l("display");
        if (display != null && display.func_150297_b("Name", 8)) return display.func_74779_i("Name");
        return func_77973_b().func_77653_i(this);
    }

    public ItemStack func_151001_c(String name) {
        if (tag == null) tag = new NBTTagCompound();
        if (!tag.func_150297_b("display", 10)) tag.func_74782_a("display", new NBTTagCompound());
        tag.func_74775_l("display").func_74778_a("Name", name);
        return this;
    }

    /**
     * The host prints count, unlocalized name and damage without the tag; this stub prints the
     * registry name and appends the tag.
     */
    @Override public String toString() { return func_190916_E() + "x" + func_77973_b().getRegistryName() + "@" + damage + (tag == null ? "" : tag.toString()); }
}
