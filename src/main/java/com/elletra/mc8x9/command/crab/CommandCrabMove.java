/*
 * Picks one free neighbouring position for the manipulator under the player's cursor and queues
 * the matching move command, or sends the move.bump translation when none is free. Neighbours are
 * tried in a fixed order: the facing direction, then its func_176735_f, func_176746_e and
 * func_176734_d rotations, then up, then down. canMove decides whether a position counts as free.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.util.WorldUtil;

import net.minecraft.block.Block;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

public class CommandCrabMove extends CommandCrabBase {
    final String usage = "commands.mc8x9.crab.move.usage";

    @Override
    public String func_71517_b() {
        return "move";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return usage;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        final EntityPlayer player = ((EntityPlayer) sender);

        final BlockManipulator blockManipulator = getHakkunOnCursor(sender, player, 30.0);
        final World world = player.func_130014_f_();
        if (blockManipulator != null) {
            if (blockManipulator.isScriptRunning()) {
                blockManipulator.interruptScript();
            }
            final BlockPos pos = blockManipulator.getPos();
            // Only the first passing neighbour is used, so at most one command is queued per call.
            // For example, if the front fails but the func_176735_f neighbour passes, only
            // CommandStepLeft is added.
            if (canMove(world, pos.func_177972_a(blockManipulator.getFacing()))) { // 前進
                blockManipulator.addCommand(new BlockManipulator.CommandForward());
            } else if (canMove(world, pos.func_177972_a(blockManipulator.getFacing().func_176735_f()))) { // 左前進
                blockManipulator.addCommand(new BlockManipulator.CommandStepLeft());
            } else if (canMove(world, pos.func_177972_a(blockManipulator.getFacing().func_176746_e()))) { // 右前進
                blockManipulator.addCommand(new BlockManipulator.CommandStepRight());
            } else if (canMove(world, pos.func_177972_a(blockManipulator.getFacing().func_176734_d()))) { // 後退
                blockManipulator.addCommand(new BlockManipulator.CommandBack());
            } else if (canMove(world, pos.func_177972_a(EnumFacing.UP))) { // 上移動
                blockManipulator.addCommand(new BlockManipulator.CommandUp());
            } else if (canMove(world, pos.func_177972_a(EnumFacing.DOWN))) { // 下移動
                blockManipulator.addCommand(new BlockManipulator.CommandDown());
            } else {
                // Reached only when all six neighbours fail canMove. Nothing is queued, though any
                // running script has already been interrupted.
                sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.move.bump"));
            }
        }
    }

    /**
     * Counts a position as free when its block is null, when world.func_175623_d holds, when
     * WorldUtil.isLiquidBlock reports a liquid, or when the block's func_176200_f holds. The
     * checks short-circuit from left to right.
     */
    private static boolean canMove(World world, BlockPos newPosition) {
        final Block block = world.func_180495_p(newPosition).func_177230_c();
        if (block == null || world.func_175623_d(newPosition) || WorldUtil.isLiquidBlock(world, newPosition) || block.func_176200_f(world, newPosition)) {
            return true;
        }

        return false;
    }
}
