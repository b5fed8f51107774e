/*
 * Keeps a static, process-wide registry of block manipulators, indexed both by BlockPos and by the
 * string form of their UUID; add and remove keep the two maps in step, and update re-keys a
 * manipulator that has moved. Queries scan the position map's values and return new lists filtered
 * by world, box overlap or owner, and ownership checks are skipped whenever server.func_71264_H()
 * is true.
 */
package com.elletra.mc8x9.manipulators;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class ManipulatorsRepository {
    /**
     * Each map is concurrent on its own, but add and remove change them one after the other, not
     * as a single step.
     */
    private static Map<BlockPos, BlockManipulator> manipulators = new ConcurrentHashMap<>();

    private static Map<String, BlockManipulator> manipulatorsByUUID = new ConcurrentHashMap<>();

    /**
     * The first manipulator registered at a position keeps it; a later one with an equal getPos()
     * is ignored and is not added to the UUID map either.
     */
    public static void add(BlockManipulator manipulator) {
        Logger.debug("[Debug] ManipulatorsRepository: add %s", manipulator.getPos());
        if(manipulators.containsKey(manipulator.getPos())) {
            return;
        }

        manipulators.put(manipulator.getPos(), manipulator);
        manipulatorsByUUID.put(manipulator.getUniqueId().toString(), manipulator);
    }

    /**
     * Re-keys an entry whose getPos() no longer matches the key it was stored under; stored at key
     * (0,64,0) with getPos() now (1,64,0), it is removed from both maps and added back under
     * (1,64,0), unless another manipulator already holds (1,64,0), in which case add skips it and
     * it drops out of both maps.
     */
    public static void update(BlockPos pos) {
        Logger.debug("[Debug] ManipulatorsRepository: update %s", pos);
        get(pos)
                .filter(manipulator -> manipulator.getPos().compareTo(pos) != 0)
                .ifPresent(manipulator -> {
                    remove(pos);
                    add(manipulator);
                });
    }

    /**
     * Returns the removed manipulator, or null when none was at pos; a manipulator with a null
     * UUID is removed only from the position map.
     */
    public static BlockManipulator remove(BlockPos pos) {
        Logger.debug("[Debug] ManipulatorsRepository: remove %s", pos.toString());
        final BlockManipulator manipulator = manipulators.remove(pos);

        if (manipulator != null) {
            final UUID key = manipulator.getUniqueId();

            if (key != null) {
                manipulatorsByUUID.remove(key.toString());
            }
        }

        return manipulator;
    }

    /**
     * The null check matters because ConcurrentHashMap throws on a null key.
     */
    public static Optional<BlockManipulator> get(BlockPos pos) {
        if (pos == null) {
            return Optional.empty();
        }

        return Optional.ofNullable(manipulators.get(pos));
    }

    public static Optional<BlockManipulator> find(String uuid)  {
        if (uuid == null) {
            return Optional.empty();
        }

        return Optional.ofNullable(manipulatorsByUUID.get(uuid));
    }

    public static Optional<BlockManipulator> find(UUID uuid)  {
        return find(uuid.toString());
    }

    private static Collection<BlockManipulator> all() {
        return manipulators.values();
    }

    public static Collection<BlockManipulator> allWithinAABB(World world, AxisAlignedBB aabb) {
        return forWorld(world).stream()
                .filter(manipulator -> new AxisAlignedBB(manipulator.getPos()).func_72326_a(aabb))
                .collect(Collectors.toList());
    }

    /**
     * Returns true for any position when func_71264_H() is true; otherwise it returns true only
     * when a manipulator exists at pos and its owner id equals playerUuid.
     */
    public static boolean isMine(BlockPos pos, UUID playerUuid) {
        final MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        final boolean isSinglePlayMode = server.func_71264_H();

        if(isSinglePlayMode) {
            return true;
        }

        // Multi play!
        return get(pos)
                .map(manipulator -> playerUuid.equals(manipulator.getOwnerId()))
                .orElse(false);
    }

    public static Collection<BlockManipulator> forWorld(World world) {
        if (world == null)
            return new ArrayList<>();

        return all().stream()
                .filter(manipulator -> manipulator.sameWorld(world))
                .collect(Collectors.toList());
    }

    /**
     * Returns an empty list when the func_184103_al().func_177451_a lookup finds no player for
     * playerUuid, even when ownership checks are off; otherwise it keeps owned manipulators in the
     * same world as that player.
     */
    public static Collection<BlockManipulator> forPlayer(UUID playerUuid) {
        final MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();

        EntityPlayerMP mp = server.func_184103_al().func_177451_a(playerUuid);
        if (mp == null) {
            return new ArrayList<>();
        }

        final boolean isSinglePlayMode = server.func_71264_H();

        return all().stream()
                .filter(manipulator -> isSinglePlayMode ||
                        playerUuid.equals(manipulator.getOwnerId()))
                .filter(manipulator -> manipulator.sameWorldAsPlayer(mp))
                .collect(Collectors.toList());
    }

    /**
     * UUID.fromString throws IllegalArgumentException for a malformed string.
     */
    public static Collection<BlockManipulator> forPlayer(String playerUuid) {
        return forPlayer(UUID.fromString(playerUuid));
    }

    public static List<TileEntityManipulable> tileEntitiesForPlayer(String uniqueID) {
        // Manipulators without a tile entity are dropped.
        return forPlayer(uniqueID).stream()
                .map(manipulator -> manipulator.getTileEntity().orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public static List<TileEntityManipulable> tileEntitiesForPlayer(UUID playerUuid) {
        return tileEntitiesForPlayer(playerUuid.toString());
    }
}
