/*
 * Switches creative mode on or off for the manipulator under the player's cursor and passes the
 * sender the creative.on or creative.off translation. The first argument is lowercased and
 * compared with "on" and "off"; anything else, or no argument at all, is a usage error.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.manipulators.BlockManipulator;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandCrabCreative extends CommandCrabBase {
    final String usage = "commands.mc8x9.crab.creative.usage";

    @Override
    public String func_71517_b() {
        return "creative";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return usage;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new WrongUsageException(usage);
        }
        final EntityPlayer player = ((EntityPlayer) sender);

        final String onoff = args[0].toLowerCase();

        // The cursor lookup runs before the argument is checked, so when no manipulator is
        // targeted a bad value only produces the select error.
        final BlockManipulator blockManipulator = getHakkunOnCursor(sender, player, 30.0);
        if (blockManipulator != null) {
            if (blockManipulator.isScriptRunning()) {
                blockManipulator.interruptScript();
            }
            // A running script has already been interrupted by this point, so an unrecognised
            // value still stops the script before WrongUsageException is thrown.
            if (onoff.equals("on")) {
                blockManipulator.setCreativeMode(true);
                sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.creative.on"));
            } else if (onoff.equals("off")) {
                blockManipulator.setCreativeMode(false);
                sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.creative.off"));
            } else {
                throw new WrongUsageException(usage);
            }
        }
    }
}
