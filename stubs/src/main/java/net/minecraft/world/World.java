// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.storage.MapStorage;

/**
 * Block states and tile entities kept in maps; unset positions hold {@link #getDefaultState}, air
 * here. Build height 0..255. No chunks, light, physics or clients.
 */
public class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w;
    public final List<Entity> field_72996_f = new CopyOnWriteArrayList<>();
    public final List<TileEntity> field_147482_g = new CopyOnWriteArrayList<>();
    public final List<EntityPlayer> field_73010_i = new CopyOnWriteArrayList<>();
    private final Map<BlockPos, IBlockState> blocks = new ConcurrentHashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new ConcurrentHashMap<>();
    private final MapStorage perWorldStorage = new MapStorage();
    /** Tile entities placed while the tile entities tick: they load (onLoad) after that loop. */
    private final List<TileEntity> addedTileEntityList = new ArrayList<>();
    private boolean processingLoadedTiles;

    protected World(WorldProvider provider, boolean isRemote) {
        this.field_73011_w = provider;
        this.field_72995_K = isRemote;
    }

    public MinecraftServer func_73046_m() {
        return null;
    }

    public MapStorage getPerWorldStorage() {
        return perWorldStorage;
    }

    /** The state of a position never set. */
    protected IBlockState getDefaultState(BlockPos pos) {
        return Blocks.field_150350_a.func_176223_P();
    }

    private static boolean isValid(BlockPos pos) {
        // Checks the height only; Minecraft's isValid also rejects an x or z more than thirty
        // million blocks from zero.
        return pos.func_177956_o() >= 0 && pos.func_177956_o() < 256;
    }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = isValid(pos) ? blocks.get(pos) : null;
        return state != null ? state : isValid(pos) ? getDefaultState(pos) : Blocks.field_150350_a.func_176223_P();
    }

    @Override
    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    @Override
    public boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a;
    }

    public boolean func_175667_e(BlockPos pos) {
        // Every position inside the build height counts as loaded, while Minecraft also requires
        // the position's chunk to be loaded.
        return isValid(pos);
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        return func_180501_a(pos, state, 3);
    }

    /**
     * Stores the state; false when outside the build height or unchanged. A block with a tile
     * entity gets a new one unless the old one's shouldRefresh says to keep it. Flag 1 notifies the
     * six neighbours.
     */
    public boolean func_180501_a(BlockPos pos, IBlockState newState, int flags) {
        if (!isValid(pos)) return false;
        pos = new BlockPos(pos);
        IBlockState oldState = func_180495_p(pos);
        if (oldState == newState) return false;
        Block oldBlock = oldState.func_177230_c();
        Block newBlock = newState.func_177230_c();
        // The new block's onBlockAdded is never called here, unlike Minecraft's chunk, which calls
        // it on the server when the block changes.
        blocks.put(pos, newState);
        if (oldBlock != newBlock) oldBlock.func_180663_b(this, pos, oldState);
        TileEntity oldTe = tileEntities.get(pos);
        if (oldTe != null && oldTe.shouldRefresh(this, pos, oldState, newState)) func_175713_t(pos);
        if (tileEntities.get(pos) == null && func_180495_p(pos) == newState) {
            TileEntity te = null;
            if (newBlock.hasTileEntity(newState)) te = newBlock.createTileEntity(this, newState);
            else if (newBlock instanceof ITileEntityProvider)
                te = ((ITileEntityProvider) newBlock).func_149915_a(this, newBlock.func_176201_c(newState));
            if (te != null) func_175690_a(pos, te);
        }
        if ((flags & 1) != 0) func_175685_c(pos, newBlock, true);
        return true;
    }

    public boolean func_175698_g(BlockPos pos) {
        return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
    }

    /** Breaks the block, dropping what getDrops gives as item entities when asked to. */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        IBlockState state = func_180495_p(pos);
        Block block = state.func_177230_c();
        if (block == Blocks.field_150350_a) return false;
        if (dropBlock) {
            for (ItemStack stack : block.getDrops(this, pos, state, 0)) {
                if (stack == null || stack.func_190926_b()) continue;
                func_72838_d(new EntityItem(this, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D,
                        pos.func_177952_p() + 0.5D, stack));
            }
        }
        return func_175698_g(pos);
    }

    /**
     * Puts the tile entity at the position (replacing any other), adds it to the loaded list and
     * calls its onLoad; while the tile entities tick, the last two wait for the end of that loop.
     */
    public void func_175690_a(BlockPos pos, TileEntity tileEntity) {
        if (tileEntity == null || !isValid(pos)) return;
        pos = new BlockPos(pos);
        TileEntity old = tileEntities.get(pos);
        if (old != null && old != tileEntity) func_175713_t(pos);
        tileEntity.setWorld(this);
        tileEntity.setPos(pos);
        tileEntity.validate();
        tileEntities.put(pos, tileEntity);
        if (processingLoadedTiles) addedTileEntityList.add(tileEntity);
        else addLoaded(tileEntity);
    }

    private void addLoaded(TileEntity tileEntity) {
        if (!field_147482_g.contains(tileEntity)) field_147482_g.add(tileEntity);
        tileEntity.onLoad();
    }

    public void func_175713_t(BlockPos pos) {
        TileEntity te = tileEntities.remove(pos);
        if (te != null) {
            te.invalidate();
            field_147482_g.remove(te);
        }
    }

    /**
     * Empty here; Minecraft hands the change to the world's listeners, such as renderers and the
     * server's player chunk map.
     */
    public void func_184138_a(BlockPos pos, IBlockState oldState, IBlockState newState, int flags) {
    }

    /**
     * Empty, so comparators beside a changed block are not updated as they are in Minecraft.
     */
    public void func_175666_e(BlockPos pos, Block block) {
    }

    /** Calls neighborChanged of the six blocks around the position. */
    public void func_175685_c(BlockPos pos, Block block, boolean updateObservers) {
        for (EnumFacing facing : EnumFacing.values()) {
            BlockPos neighbor = pos.func_177972_a(facing);
            if (!isValid(neighbor)) continue;
            IBlockState state = func_180495_p(neighbor);
            state.func_177230_c().func_189540_a(state, this, neighbor, block, pos);
        }
    }

    /**
     * Plays nothing; Minecraft passes the sound to the world's listeners.
     */
    public void func_184133_a(EntityPlayer player, BlockPos pos, SoundEvent sound, SoundCategory category, float volume, float pitch) {
    }

    /** The weak power the block at pos gives towards facing (that is, to its neighbour on the other side). */
    public int func_175651_c(BlockPos pos, EnumFacing facing) {
        IBlockState state = func_180495_p(pos);
        Block block = state.func_177230_c();
        // A block that cannot provide power gives 0 even when it is solid; Minecraft gives such a
        // solid block the strongest direct power its six neighbours feed into it.
        return block.func_149744_f(state) ? block.func_180656_a(state, this, pos, facing) : 0;
    }

    public boolean func_72838_d(Entity entity) {
        entity.field_70170_p = this;
        if (!field_72996_f.contains(entity)) field_72996_f.add(entity);
        if (entity instanceof EntityPlayer && !field_73010_i.contains(entity)) field_73010_i.add((EntityPlayer) entity);
        // Always true and posts no EntityJoinWorldEvent; Minecraft gives false when that event is
        // cancelled or the entity's chunk is not loaded.
        return true;
    }

    public void func_72900_e(Entity entity) {
        entity.func_70106_y();
        field_72996_f.remove(entity);
        field_73010_i.remove(entity);
    }

    public <T extends Entity> List<T> func_72872_a(Class<? extends T> clazz, AxisAlignedBB box) {
        List<T> result = new ArrayList<>();
        for (Entity entity : field_72996_f) {
            if (clazz.isInstance(entity) && !entity.field_70128_L && entity.func_174813_aQ().func_72326_a(box))
                result.add(clazz.cast(entity));
        }
        return result;
    }

    private List<BlockPos> positionsIn(AxisAlignedBB box) {
        List<BlockPos> result = new ArrayList<>();
        for (int x = MathHelper.func_76128_c(box.field_72340_a); x < Math.ceil(box.field_72336_d); x++)
            for (int y = Math.max(0, MathHelper.func_76128_c(box.field_72338_b)); y < Math.min(256, Math.ceil(box.field_72337_e)); y++)
                for (int z = MathHelper.func_76128_c(box.field_72339_c); z < Math.ceil(box.field_72334_f); z++)
                    result.add(new BlockPos(x, y, z));
        return result;
    }

    /** Boxes of the movement-blocking blocks that the box touches. */
    public List<AxisAlignedBB> func_184144_a(Entity entity, AxisAlignedBB box) {
        List<AxisAlignedBB> result = new ArrayList<>();
        for (BlockPos pos : positionsIn(box)) {
            IBlockState state = func_180495_p(pos);
            if (!state.func_185904_a().func_76230_c()) continue;
            // Takes the block's bounding box and adds no entity boxes, whereas Minecraft asks each
            // block for its collision boxes and adds those of nearby entities.
            AxisAlignedBB blockBox = state.func_177230_c().func_185496_a(state, this, pos).func_186670_a(pos);
            if (blockBox.func_72326_a(box)) result.add(blockBox);
        }
        return result;
    }

    public boolean func_72953_d(AxisAlignedBB box) {
        for (BlockPos pos : positionsIn(box)) {
            if (func_180495_p(pos).func_185904_a().func_76224_d()) return true;
        }
        return false;
    }

    /** Steps along the segment; the first non-air block whose box holds a step is hit. */
    public RayTraceResult func_72933_a(Vec3d start, Vec3d end) {
        double length = start.func_72438_d(end);
        // Points are sampled 0.05 apart, so the hit point lies up to a step inside the box and
        // parts thinner than a step can be missed; Minecraft finds the exact face crossing.
        int steps = Math.max(1, (int) Math.ceil(length / 0.05D));
        Vec3d step = end.func_178788_d(start).func_186678_a(1.0D / steps);
        Vec3d previous = start;
        for (int i = 0; i <= steps; i++) {
            Vec3d point = start.func_178787_e(step.func_186678_a(i));
            BlockPos pos = new BlockPos(point.field_72450_a, point.field_72448_b, point.field_72449_c);
            IBlockState state = func_180495_p(pos);
            if (state.func_177230_c() != Blocks.field_150350_a) {
                AxisAlignedBB box = state.func_177230_c().func_185496_a(state, this, pos).func_186670_a(pos);
                if (box.func_72318_a(point)) {
                    return new RayTraceResult(point, sideEntered(box, previous), pos);
                }
            }
            previous = point;
        }
        return null;
    }

    private static EnumFacing sideEntered(AxisAlignedBB box, Vec3d from) {
        if (from.field_72448_b >= box.field_72337_e) return EnumFacing.UP;
        if (from.field_72448_b <= box.field_72338_b) return EnumFacing.DOWN;
        if (from.field_72450_a <= box.field_72340_a) return EnumFacing.WEST;
        if (from.field_72450_a >= box.field_72336_d) return EnumFacing.EAST;
        if (from.field_72449_c <= box.field_72339_c) return EnumFacing.NORTH;
        return EnumFacing.SOUTH;
    }

    public EntityPlayer func_72924_a(String name) {
        if (name == null) return null;
        for (EntityPlayer player : field_73010_i) {
            if (name.equals(player.func_70005_c_())) return player;
        }
        return null;
    }

    public EntityPlayer func_152378_a(UUID uuid) {
        if (uuid == null) return null;
        for (EntityPlayer player : field_73010_i) {
            if (uuid.equals(player.func_110124_au())) return player;
        }
        return null;
    }

    /** One tick: update() of the ITickable tile entities, then onUpdate() of the entities; dead ones leave. */
    public void func_72835_b() {
        processingLoadedTiles = true;
        try {
            for (TileEntity te : field_147482_g) {
                if (te instanceof ITickable && !te.func_145837_r()) ((ITickable) te).func_73660_a();
            }
        } finally {
            processingLoadedTiles = false;
        }
        for (TileEntity te : new ArrayList<>(addedTileEntityList)) {
            if (!te.func_145837_r() && tileEntities.get(te.func_174877_v()) == te) addLoaded(te);
        }
        addedTileEntityList.clear();
        for (Entity entity : field_72996_f) {
            if (!entity.field_70128_L) entity.func_70071_h_();
            if (entity.field_70128_L) func_72900_e(entity);
        }
    }
}
