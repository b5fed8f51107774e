/*
 * Teleports the hakkun under the player's cursor to one of the player's saved homes. The home name
 * comes from all arguments via combine and must exist in the current world's home store; otherwise
 * a missing-home message is sent. The teleport command carries the home name rather than a
 * position, so the looked-up home record is used here only to check that it exists.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.database.HakkunHome;
import com.elletra.mc8x9.database.HakkunHomeStorage;
import com.elletra.mc8x9.manipulators.BlockManipulator;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

/**
 * command /home {spot}
 */
public class CommandHome extends CommandCrabBase {

	final String usage = "commands.mc8x9.crab.home.usage";

	@Override
	public String func_71517_b() {
		return "home";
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

		EntityPlayer player = (EntityPlayer) sender;
		String name = combine(args);
		HakkunHome home = HakkunHomeStorage.get(player.func_130014_f_()).getHome(player.func_110124_au(), name);
		if (home != null) {
			// When getHakkunOnCursor returns null for the range argument 30, the command ends
			// without any message.
			BlockManipulator blockManipulator = getHakkunOnCursor(sender, player, 30);
			if (blockManipulator != null) {
				// As in /here, a running script is interrupted before the teleport is added.
				if (blockManipulator.isScriptRunning()) {
					blockManipulator.interruptScript();
				}
				blockManipulator.addCommand(new BlockManipulator.CommandTeleport(name));
			}
		}
		else {
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.home.missing"));
		}
	}

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
		return getHomeNames(sender);
	}
}
