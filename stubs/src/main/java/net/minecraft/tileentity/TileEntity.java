// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.Capability;

public class TileEntity {
    private static final Map<String, Class<? extends TileEntity>> ID_TO_CLASS = new HashMap<>();
    private static final Map<Class<? extends TileEntity>, String> CLASS_TO_ID = new HashMap<>();

    protected World world;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;
    protected boolean invalid;

    // GameRegistry.registerTileEntity ends here.
    public static synchronized void register(String id, Class<? extends TileEntity> type) {
        ID_TO_CLASS.put(id, type);
        CLASS_TO_ID.put(type, id);
    }

    public World func_145831_w() { return world; }
    public void setWorld(World worldIn) { world = worldIn; }
    public BlockPos func_174877_v() { return field_174879_c; }
    public void setPos(BlockPos pos) { field_174879_c = pos; }
    /**
     * Reads the block state from the world on every call and keeps no cached value, while
     * Minecraft stores the result in a field; it also fails if no world has been set.
     */
    public int func_145832_p() {
        IBlockState state = world.func_180495_p(field_174879_c);
        return state.func_177230_c().func_176201_c(state);
    }
    public Block func_145838_q() { return world == null ? null : world.func_180495_p(field_174879_c).func_177230_c(); }

    public void func_145839_a(NBTTagCompound compound) {
        field_174879_c = new BlockPos(compound.func_74762_e("x"), compound.func_74762_e("y"), compound.func_74762_e("z"));
    }

    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        String id;
        synchronized (TileEntity.class) { id = CLASS_TO_ID.get(getClass()); }
        if (id == null) throw new RuntimeException(getClass() + " is missing a mapping");
        compound.func_74778_a("id", id);
        compound.func_74768_a("x", field_174879_c.func_177958_n());
        compound.func_74768_a("y", field_174879_c.func_177956_o());
        compound.func_74768_a("z", field_174879_c.func_177952_p());
        return compound;
    }

    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }
    public SPacketUpdateTileEntity func_189518_D_() { return null; }
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) { }

    public void onLoad() { }
    /**
     * Empty here, while Minecraft's version marks the chunk as changed and tells neighbouring
     * comparators.
     */
    public void func_70296_d() { }
    public boolean func_145837_r() { return invalid; }
    public void invalidate() { invalid = true; }
    public void validate() { invalid = false; }

    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        return oldState.func_177230_c() != newState.func_177230_c();
    }

    public boolean hasCapability(Capability<?> capability, EnumFacing facing) { return false; }
    public <T> T getCapability(Capability<T> capability, EnumFacing facing) { return null; }
}
