/*
 * Sends the sender the result of BlockManipulator.inspect for the manipulator under the player's
 * cursor, using the player's world and the manipulator's position and facing. The result is shown
 * as "name : meta", or as the inspect.null translation when it is empty. A running script is
 * interrupted first, though no command is queued.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.manipulators.BlockManipulator;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentBase;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandCrabInspect extends CommandCrabBase {
    final String usage = "commands.mc8x9.crab.inspect.usage";

    @Override
    public String func_71517_b() {
        return "inspect";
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
            if (blockManipulator.isScriptRunning()) {
                blockManipulator.interruptScript();
            }

            final BlockPos pos = blockManipulator.getPos();
            // The type witness makes the mapped value a TextComponentBase, so the string result
            // and the translation fallback fit one variable. A result with name "stone" and meta 1
            // prints "stone : 1".
            final TextComponentBase text = BlockManipulator.inspect(player.func_130014_f_(), pos, blockManipulator.getFacing())
                    .<TextComponentBase>map(result -> new TextComponentString(String.format("%s : %d", result.name, result.meta)))
                    .orElse(new TextComponentTranslation("commands.mc8x9.crab.inspect.null"));
            sender.func_145747_a(text);
        }
    }
}
