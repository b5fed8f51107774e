/*
 * Queues a CommandStepLeft on the manipulator the player is looking at within a 30.0 raycast,
 * provided the player owns it, interrupting its running script beforehand.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.manipulators.BlockManipulator;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

public class CommandCrabStepLeft extends CommandCrabBase {
    final String usage = "commands.mc8x9.crab.stepleft.usage";

    @Override
    public String func_71517_b() {
        return "stepLeft";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return usage;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        final EntityPlayer player = ((EntityPlayer) sender);

        final BlockManipulator blockManipulator = getHakkunOnCursor(sender, player, 30.0);
        if (blockManipulator != null) {
            // The interrupt comes before addCommand, so the step is queued only after the script
            // has been told to stop; a manipulator with no script running skips it.
            if (blockManipulator.isScriptRunning()) {
                blockManipulator.interruptScript();
            }
            blockManipulator.addCommand(new BlockManipulator.CommandStepLeft());
        }
    }
}
