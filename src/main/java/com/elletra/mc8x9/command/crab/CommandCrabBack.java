/*
 * Queues a BlockManipulator.CommandBack on the owned manipulator under the player's cursor,
 * interrupting any script it is running first. Finding the target, and the error message when none
 * is found, come from getHakkunOnCursor in CommandCrabBase.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.manipulators.BlockManipulator;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

public class CommandCrabBack extends CommandCrabBase {
    final String usage = "commands.mc8x9.crab.back.usage";

    @Override
    public String func_71517_b() {
        return "back";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return usage;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        final EntityPlayer player = ((EntityPlayer) sender);

        // A null result means the lookup has already messaged the sender, so nothing more is done
        // here.
        final BlockManipulator blockManipulator = getHakkunOnCursor(sender, player, 30.0);
        if (blockManipulator != null) {
            if (blockManipulator.isScriptRunning()) {
                blockManipulator.interruptScript();
            }
            blockManipulator.addCommand(new BlockManipulator.CommandBack());
        }
    }
}
