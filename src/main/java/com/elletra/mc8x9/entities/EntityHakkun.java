/*
 * Extends EntityFlying with a creator name and UUID, a 17-slot item inventory, and a
 * HakkunEntityManipulator that is updated on every func_70071_h_ call. The creator fields are
 * saved and loaded through func_70014_b and func_70037_a. func_189511_e writes the inventory as an
 * Items list of Slot-tagged compounds, and func_70020_e reads that list back. Slot access goes
 * through func_70301_a and func_70299_a, which check indexes against func_70302_i_ and hold empty
 * slots as null. Static helpers scan a world's field_72996_f for instances, optionally matching
 * the creator tags in each entity's written data.
 */
package com.elletra.mc8x9.entities;

import com.elletra.mc8x9.manipulators.HakkunEntityManipulator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityFlying;
import net.minecraft.entity.IEntityLivingData;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.World;

public class EntityHakkun extends EntityFlying implements IInventory {

    /**
     * These defaults hold until a creator is set or loaded: a dash for the name, and a new random
     * UUID per entity.
     */
    private String creatorName = "-";
    private UUID creatorUuid = UUID.randomUUID();
    /**
     * Allocated in the constructor with func_70302_i_ elements (17); a null element is an empty
     * slot.
     */
    private ItemStack[] inventory;

    private HakkunEntityManipulator manipulator = new HakkunEntityManipulator(this);

    public EntityHakkun(World worldIn) {
        super(worldIn);

        func_70105_a(1.0F, 1.0F);
        func_96094_a("Hakkuny");
        inventory = new ItemStack[func_70302_i_()];
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
    }

    @Nullable
    @Override
    public IEntityLivingData func_180482_a(DifficultyInstance difficulty, @Nullable IEntityLivingData livingdata) {
        super.func_180482_a(difficulty, livingdata);

        field_70177_z = 0.0F;
        field_70759_as = 0.0F;
        field_70761_aq = 0.0F;

        return livingdata;
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();

        this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.25D);
        this.func_110148_a(SharedMonsterAttributes.field_111266_c).func_111128_a(1.0D);
    }

    public boolean func_70104_M() {return false;}

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // The manipulator update runs after the base update, once per call.
        manipulator.onUpdate();
    }

    public HakkunEntityManipulator getManipulator(){
        return manipulator;
    }

    /**
     * func_174829_m runs first. The entity is then passed to func_174828_a at a BlockPos built
     * from its own current coordinates, and three float fields are zeroed as in func_180482_a,
     * with field_70125_A in place of field_70761_aq.
     */
    public void resetPosToStart() {
        func_174829_m();
        func_174828_a(new BlockPos(field_70165_t, field_70163_u, field_70161_v), 0.0F, 0.0F);
        field_70177_z = 0.0F;
        field_70759_as = 0.0F;
        field_70125_A = 0.0F;
    }

    @Override
    public void func_70037_a(NBTTagCompound nbt){
        super.func_70037_a(nbt);

        // Reads the same two keys that func_70014_b writes, so the key names in both methods must
        // stay in step.
        this.setCreatorName(nbt.func_74779_i("CreatorName"));
        this.setCreatorUuid(nbt.func_186857_a("CreatorUuid"));
    }

    @Override
    public void func_70014_b(NBTTagCompound nbt){
        super.func_70014_b(nbt);

        nbt.func_74778_a("CreatorName", getCreatorName());
        nbt.func_186854_a("CreatorUuid", getCreatorUuid());
    }


    // Accessors
    public void setCreatorName(String name) {
        this.creatorName = name;
    }

    public String getCreatorName(){
        return creatorName;
    }

    public UUID getCreatorUuid() {
        return creatorUuid;
    }

    public void setCreatorUuid(UUID creatorUuid) {
        this.creatorUuid = creatorUuid;
    }

    /**
     * Writes each instance into a fresh tag through func_189511_e, inventory included, and keeps
     * it when that tag's CreatorName equals playerName; if nothing matches, the list is empty.
     */
    public static List<EntityHakkun> getPlayerHakkuns(World world, String playerName) {
        List<EntityHakkun> list = new ArrayList<EntityHakkun>();

        world.field_72996_f.stream()
                .filter(entity -> entity instanceof EntityHakkun)
                .forEach(entity -> {
                    NBTTagCompound compound = entity.func_189511_e(new NBTTagCompound());
                    if (compound.func_74779_i("CreatorName").equals(playerName)) list.add((EntityHakkun) entity);
                });

        return list;
    }

    /**
     * Same scan, comparing the CreatorUuid tag with playerUuid instead.
     */
    public static List<EntityHakkun> getPlayerHakkuns(World world, UUID playerUuid) {
        List<EntityHakkun> list = new ArrayList<EntityHakkun>();

        world.field_72996_f.stream()
                .filter(entity -> entity instanceof EntityHakkun)
                .forEach(entity -> {
                    NBTTagCompound compound = entity.func_189511_e(new NBTTagCompound());
                    if (compound.func_186857_a("CreatorUuid").equals(playerUuid)) list.add((EntityHakkun) entity);
                });

        return list;
    }

    public static List<EntityHakkun> getWorldHakkuns(World world){
        return world.field_72996_f.stream()
                .filter(entity -> entity instanceof EntityHakkun)
                .map(entity -> (EntityHakkun) entity)
                .collect(Collectors.toList());
    }

    public ItemStack[] getInventory(){
        return inventory;
    }

    @Override
    public int func_70302_i_() {
        return 17;
    }

    public boolean func_191420_l() {
        return false;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        // An out-of-range index returns the empty stack instead of throwing, as an empty slot
        // does.
        return (index < 0 || index >= this.func_70302_i_() || this.inventory[index] == null) ? ItemStack.field_190927_a : this.inventory[index];
    }

    /**
     * The whole-stack branch runs when the slot's size is at most count: with size 10 and count 10
     * or 12, the slot's stack is returned and the slot cleared. With count 4, the returned stack
     * comes from func_77979_a(4), and the slot is cleared only if its size drops to zero or below.
     * Empty or out-of-range slots return the empty stack.
     */
    public ItemStack func_70298_a(int index, int count) {
        if (!func_70301_a(index).func_190926_b()){
            if (this.func_70301_a(index).func_190916_E() <= count) {
                ItemStack itemstack = this.func_70301_a(index);
                this.func_70299_a(index, null);
                this.func_70296_d();
                return itemstack;
            } else {
                ItemStack itemstack = this.func_70301_a(index).func_77979_a(count);

                if (this.func_70301_a(index).func_190916_E() <= 0) {
                    this.func_70299_a(index, null);
                } else {
                    this.func_70299_a(index, this.func_70301_a(index));
                }

                this.func_70296_d();
                return itemstack;
            }
        } else {
            return ItemStack.field_190927_a;
        }
    }

    /**
     * Returns the slot's current stack, then clears the slot; an out-of-range index yields the
     * empty stack and the clear is ignored.
     */
    public ItemStack func_70304_b(int index) {
        ItemStack stack = this.func_70301_a(index);
        this.func_70299_a(index, null);
        return stack;
    }

    @Override
    public void func_70299_a(int index, @Nullable ItemStack stack) {
        // Out-of-range writes are dropped, which also drops loaded items whose Slot value is 17 or
        // more.
        if (index < 0 || index >= this.func_70302_i_()) return;

        // Above 64 (func_70297_j_), the passed stack object itself is cut down, so a stack of 100
        // becomes 64.
        if (stack != null && stack.func_190916_E() > this.func_70297_j_()) {
            stack.func_190920_e(this.func_70297_j_());
        }

        // A zero-sized stack is stored as null, which reads back as the empty stack.
        if (stack != null && stack.func_190916_E() == 0) stack = null;

        this.inventory[index] = stack;
        this.func_70296_d();
    }

    @Override
    public int func_70297_j_(){ return 64; }

    /**
     * Does nothing, although func_70299_a calls it after every slot write.
     */
    public void func_70296_d() { }

    public boolean func_70300_a(EntityPlayer player) {
        // Returns false only when func_174818_b on func_180425_c().func_177963_a(0.5, 0.5, 0.5)
        // gives more than 64, and true otherwise.
        return player.func_174818_b(func_180425_c().func_177963_a(0.5,0.5,0.5)) > 64 ? false : true;
    }

    public void func_174889_b(EntityPlayer player) { }

    public void func_174886_c(EntityPlayer player) { }

    public boolean func_94041_b(int index, ItemStack stack){ return true; }

    public int func_174887_a_(int id){ return 0; }

    public void func_174885_b(int id, int value) { }

    public int func_174890_g() { return 0; }

    /**
     * Each slot goes through func_70299_a, so all 17 end as null.
     */
    public void func_174888_l() {
        for (int i = 0; i < this.func_70302_i_(); ++i)
        {
            this.func_70299_a(i, null);
        }
    }

    @Override
    public NBTTagCompound func_189511_e(NBTTagCompound compound) {
        NBTTagCompound nbt = super.func_189511_e(compound);

        // Only non-empty slots are written, each with its index in a Slot byte; indexes 0 to 16
        // fit in a byte without overflow.
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < this.func_70302_i_(); ++i) {
            if (!this.func_70301_a(i).func_190926_b()) {
                NBTTagCompound stackTag = new NBTTagCompound();
                stackTag.func_74774_a("Slot", (byte) i);
                this.func_70301_a(i).func_77955_b(stackTag);
                list.func_74742_a(stackTag);
            }
        }
        nbt.func_74782_a("Items", list);

        return nbt;
    }

    @Override
    public void func_70020_e(NBTTagCompound compound) {
        super.func_70020_e(compound);

        // Type 10 keeps only compound entries, and slots absent from the list keep their current
        // contents.
        NBTTagList list = compound.func_150295_c("Items", 10);
        for (int i = 0; i < list.func_74745_c(); ++i) {
            NBTTagCompound stackTag = list.func_150305_b(i);
            // The & 255 reads the byte as 0 to 255, so a stored -1 becomes 255, which func_70299_a
            // then ignores as out of range.
            int slot = stackTag.func_74771_c("Slot") & 255;

            this.func_70299_a(slot, new ItemStack(stackTag));
        }
    }

}
