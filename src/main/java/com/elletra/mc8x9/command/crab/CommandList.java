/*
 * Prints each hakkun that ManipulatorsRepository holds for the player, one chat line per hakkun,
 * after a header that is always sent. A null list yields the nothing message, while an empty list
 * yields the header alone.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import java.util.List;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

/**
 * command /list
 */
public class CommandList extends CommandCrabBase {

	final String usage = "commands.mc8x9.crab.list.usage";

	@Override
	public String func_71517_b() {
		return "list";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return usage;
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		EntityPlayer player = (EntityPlayer) sender;
		List<TileEntityManipulable> list = ManipulatorsRepository.tileEntitiesForPlayer(player.func_110124_au());
		sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.list.header"));
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				TileEntityManipulable hakkun = list.get(i);
				// A hakkun with no manipulator registered at its position is shown as not running,
				// because the empty Optional falls back to false.
				boolean isRunning = ManipulatorsRepository.get(hakkun.func_174877_v()).map(BlockManipulator::isScriptRunning).orElse(false);
				// Each line holds the list index padded to two characters, then the custom name,
				// the position text and the running flag; for example, index 3 starts the line
				// with " 3".
				sender.func_145747_a(new TextComponentString(String.format("%2d %s %s running: %b", i, hakkun.getCustomName(), hakkun.func_174877_v().toString(), isRunning)));
			}
		}
		else {
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.list.nothing"));
		}
	}

}
