/*
 * Lists the player's saved homes from the home store of the current world, printing one "name :
 * position" line per home after a header that is always sent. A null result and an empty result
 * both lead to the nothing message, which then follows the header.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.database.HakkunHome;
import com.elletra.mc8x9.database.HakkunHomeStorage;

import java.util.List;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

/**
 * Command /listhome
 */
public class CommandListHome extends CommandCrabBase {

	final String usage = "commands.mc8x9.crab.listhome.usage";

	@Override
	public String func_71517_b() {
		return "listhome";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return usage;
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		EntityPlayer player = (EntityPlayer) sender;
		List<HakkunHome> homes = HakkunHomeStorage.get(player.func_130014_f_()).loadHomes(player.func_110124_au());
		sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.listhome.header"));
		if (homes != null && homes.size() > 0) {
			for (HakkunHome home : homes) {
				// For example, a home called "base" prints as "base : " followed by the toString
				// text of its position.
				sender.func_145747_a(new TextComponentString(home.getName() + " : " + home.getPos().toString()));
			}
		}
		else {
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.listhome.nothing"));
		}
	}

}
