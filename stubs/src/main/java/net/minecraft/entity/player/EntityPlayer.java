// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.entity.player;

import java.util.LinkedHashSet;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.stats.StatBase;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public abstract class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public Container field_71070_bA;
    private final GameProfile gameProfile;
    /**
     * Every player starts in creative mode in this stub, whereas Minecraft takes it from the
     * player's game mode.
     */
    protected boolean creative = true;
    protected boolean spectator;
    protected final Set<StatBase> stats = new LinkedHashSet<>();

    public EntityPlayer(World world, GameProfile gameProfile) {
        super(world);
        this.gameProfile = gameProfile;
        this.field_96093_i = gameProfile.getId();
        func_70105_a(0.6F, 1.8F);
    }

    @Override
    public String func_70005_c_() {
        return gameProfile.getName();
    }

    @Override
    public float func_70047_e() {
        return 1.62F;
    }

    public boolean func_175149_v() {
        return spectator;
    }

    public boolean func_184812_l_() {
        return creative;
    }

    public boolean func_189808_dh() {
        return func_184812_l_() && canUseCommand(2, "");
    }

    @Override
    public ItemStack func_184586_b(EnumHand hand) {
        return hand == EnumHand.MAIN_HAND ? field_71071_by.func_70448_g() : field_71071_by.field_184439_c.get(0);
    }

    @Override
    public void func_184611_a(EnumHand hand, ItemStack stack) {
        if (stack == null) stack = ItemStack.field_190927_a;
        if (hand == EnumHand.MAIN_HAND) field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        else field_71071_by.field_184439_c.set(0, stack);
    }

    public void func_146105_b(ITextComponent component, boolean actionBar) {
    }

    public void func_71029_a(StatBase stat) {
        stats.add(stat);
    }

    public boolean hasStat(StatBase stat) {
        return stats.contains(stat);
    }

    /** Opens the server side of the mod's GUI: the container its IGuiHandler gives. */
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        Object element = handler == null ? null : handler.getServerGuiElement(modGuiId, this, world, x, y, z);
        // A handler that gives no Container sets field_71070_bA to null here, whereas Forge leaves
        // the open container as it was.
        field_71070_bA = element instanceof Container ? (Container) element : null;
    }
}
