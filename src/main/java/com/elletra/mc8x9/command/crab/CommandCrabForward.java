/*
 * Queues a CommandForward on the owned manipulator found under the player's cursor. Any script
 * that manipulator is running is interrupted before the command is added.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.manipulators.BlockManipulator;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

public class CommandCrabForward extends CommandCrabBase {
    final String usage = "commands.mc8x9.crab.forward.usage";

    @Override
    public String func_71517_b() {
        return "forward";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return usage;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        final EntityPlayer player = ((EntityPlayer) sender);

        final BlockManipulator blockManipulator = getHakkunOnCursor(sender, player, 30.0);
        // Null covers a miss, an empty position and a manipulator owned by someone else; in each
        // case the base class has already told the sender.
        if (blockManipulator != null) {
            if (blockManipulator.isScriptRunning()) {
                blockManipulator.interruptScript();
            }
            blockManipulator.addCommand(new BlockManipulator.CommandForward());
        }
    }
}
