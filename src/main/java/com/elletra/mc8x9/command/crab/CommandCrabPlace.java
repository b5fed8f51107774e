/*
 * Queues placement of a named item in front of the manipulator under the player's cursor. The
 * first argument names the item through Item.func_111206_d and the optional second gives its meta.
 * Both are packed into a JsBlockHakkun.ItemInfo for a CommandPlace toward
 * HakkunUtil.Direction.FRONT.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.javascript.wrappers.JsBlockHakkun;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.util.HakkunUtil;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandCrabPlace extends CommandCrabBase {
    final String usage = "commands.mc8x9.crab.place.usage";

    @Override
    public String func_71517_b() {
        return "place";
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
        try {
            final Item item = Item.func_111206_d(args[0]);
            int meta = 0;
            if (args.length > 1) {
                // Whatever getNumber returns is stored as meta with no range check; without a
                // second argument meta stays 0.
                meta = HakkunUtil.getNumber(args[1]);
            }
            // The item is resolved before the cursor lookup, so an unknown item gives only the
            // notfound message and no selection error.
            if (item != null) {
                final JsBlockHakkun.ItemInfo itemInfo = new JsBlockHakkun.ItemInfo();
                itemInfo.meta = meta;
                itemInfo.fullName = Item.field_150901_e.func_177774_c(item).toString();

                final EntityPlayer player = ((EntityPlayer) sender);

                final BlockManipulator blockManipulator = getHakkunOnCursor(sender, player, 30.0);
                if (blockManipulator != null) {
                    if (blockManipulator.isScriptRunning()) {
                        blockManipulator.interruptScript();
                    }
                    blockManipulator.addCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.FRONT, itemInfo));
                }
            } else {
                sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.place.notfound"));
            }

        } catch (NumberFormatException e) {
            // A NumberFormatException thrown anywhere in the try block is turned into a usage
            // error.
            throw new WrongUsageException(usage);
        }
    }
}
