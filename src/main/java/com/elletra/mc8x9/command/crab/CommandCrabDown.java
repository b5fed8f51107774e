/*
 * Queues a BlockManipulator.CommandDown on the manipulator the player is looking at and owns,
 * interrupting its running script first.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.manipulators.BlockManipulator;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

public class CommandCrabDown extends CommandCrabBase {
    final String usage = "commands.mc8x9.crab.down.usage";

    @Override
    public String func_71517_b() {
        return "down";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return usage;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        final EntityPlayer player = ((EntityPlayer) sender);

        // getHakkunOnCursor casts a ray of 30.0 from the player and has already sent the select
        // error when it returns null, so the null branch needs no message.
        final BlockManipulator blockManipulator = getHakkunOnCursor(sender, player, 30.0);
        if (blockManipulator != null) {
            if (blockManipulator.isScriptRunning()) {
                blockManipulator.interruptScript();
            }
            blockManipulator.addCommand(new BlockManipulator.CommandDown());
        }
    }
}
