/*
 * Deletes one of the player's saved homes from the home store of the world the player is in. The
 * home is named by all command arguments passed through combine. The boolean answer of delHome
 * picks the chat reply: a deleted message when it is true, otherwise a nothing-found message.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.database.HakkunHomeStorage;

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
 * command /delhome {spot}
 */
public class CommandDelHome extends CommandCrabBase {

	/**
	 * Translation key used both as the usage text and as the message of the WrongUsageException
	 * thrown for an empty argument list.
	 */
	final String usage = "commands.mc8x9.crab.delhome.usage";

	@Override
	public String func_71517_b() {
		return "delhome";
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

		// The sender must be a player; any other sender makes this cast throw ClassCastException.
		EntityPlayer player = (EntityPlayer) sender;
		String name = combine(args);
		if (HakkunHomeStorage.get(player.func_130014_f_()).delHome(player.func_110124_au(), name)) {
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.delhome.deleted"));
		}
		else {
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.delhome.nothing"));
		}
	}

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
		// The list depends only on the sender, so args and pos never change it.
		return getHomeNames(sender);
	}

}
