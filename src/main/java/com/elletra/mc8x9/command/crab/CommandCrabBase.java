/*
 * Shared base for the crab subcommands. It provides a player-only sender check, argument joining
 * and name lists. It also finds a target either from the ray hit under the player's cursor or from
 * a name or index argument into the player's entries in ManipulatorsRepository.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.database.HakkunHome;
import com.elletra.mc8x9.database.HakkunHomeStorage;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;
import com.elletra.mc8x9.util.HakkunUtil;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextComponentTranslation;

public abstract class CommandCrabBase extends CommandBase {
    /**
     * Accepts only EntityPlayer senders; the subclasses and the helpers below cast the sender to
     * EntityPlayer without checking.
     */
    @Override
    public boolean func_184882_a(final MinecraftServer server, final ICommandSender sender) {
        if (!(sender instanceof EntityPlayer)) {
            return false;
        }
        return true;
    }

    /**
     * Joins with single spaces, e.g. ["a", "b"] gives "a b". A space goes in only once the buffer
     * is non-empty, so ["", "x"] gives "x" but ["x", ""] gives "x ".
     */
    public String combine(String[] args) {
        StringBuilder buf = new StringBuilder();
        for (String s : args) {
            if (buf.length() > 0) {
                buf.append(" ");
            }
            buf.append(s);
        }
        return buf.toString();
    }

    public List<String> getHomeNames(final ICommandSender sender) {
        final EntityPlayer player = (EntityPlayer) sender;
        return HakkunHomeStorage.get(player.func_130014_f_())
                .loadHomes(player.func_110124_au())
                .stream()
                .map(HakkunHome::getName)
                .collect(Collectors.toList());
    }

    /**
     * Names come out in the order tileEntitiesForPlayer returns them, which is the same list
     * getHakkunByArgs indexes into.
     */
    public List<String> getHakkunNames(final ICommandSender sender) {
        final EntityPlayer player = (EntityPlayer) sender;
        return ManipulatorsRepository.tileEntitiesForPlayer(player.func_110124_au())
                .stream()
                .map(TileEntityManipulable::getCustomName)
                .collect(Collectors.toList());
    }

    /**
     * Returns the manipulator at the ray hit only when the player owns it. A miss, an unregistered
     * position or another owner all lead to the select.error message and null, so callers just
     * stop on null.
     */
    public BlockManipulator getHakkunOnCursor(ICommandSender sender, final EntityPlayer player, final double distance) {
        final RayTraceResult rayTraceResult = HakkunUtil.raycast(player, distance);
        if (rayTraceResult != null) {
            final BlockPos target = rayTraceResult.func_178782_a();
            // A position with no registered manipulator maps to null.
            final BlockManipulator manipulator = ManipulatorsRepository.get(target).orElse(null);
            if (manipulator != null && manipulator.isOwner(player.func_110124_au())) {
                return manipulator;
            }
        }
        sender.func_145747_a(new TextComponentTranslation( "commands.mc8x9.crab.select.error"));
        return null;
    }

    /**
     * Unlike getHakkunOnCursor, a miss here returns null without messaging the sender.
     */
    public BlockPos getBlockOnCursor(ICommandSender sender, final EntityPlayer player, final double distance) {
        final RayTraceResult rayTraceResult = HakkunUtil.raycast(player, distance);
        if (rayTraceResult != null) {
            return rayTraceResult.func_178782_a();
        }
        return null;
    }

    public TileEntityManipulable getHakkunByArgs(final ICommandSender sender, final EntityPlayer player, String arg) {
        final List<TileEntityManipulable> hakkuns = ManipulatorsRepository.tileEntitiesForPlayer(player.func_110124_au());
        // Any number other than -1 is used as a zero-based index: with three hakkuns, 2 picks the
        // third and 3 yields null. Otherwise the first hakkun whose custom name equals the
        // argument exactly is returned.
        int no = HakkunUtil.getNumber(arg);
        if (no != -1) {
            if (hakkuns.size() > no) {
                return hakkuns.get(no);
            }
        } else {
            for (final TileEntityManipulable hakkun : hakkuns) {
                if (hakkun.getCustomName().equals(arg)) {
                    return hakkun;
                }
            }
        }
        return null;
    }
}
