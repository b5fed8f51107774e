/*
 * Command "clear": takes the sender's UUID from func_110124_au, passes it to
 * CommandJsTree.clearProgram, then passes the clear.finish translation to func_145747_a.
 */
package com.elletra.mc8x9.command.js;

import com.elletra.mc8x9.command.CommandJsTree;

import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandJsClear extends CommandJsBase
{

	final String usage = "commands.mc8x9.js.clear.usage";

	@Override
	public String func_71517_b()
	{
		return "clear";
	}

	@Override
	public String func_71518_a(ICommandSender sender)
	{
		return usage;
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException
	{
		// The cast assumes a player sender, as CommandJsBase.func_184882_a requires; the stored
		// program is keyed by this UUID.
		final EntityPlayer player = (EntityPlayer)sender;
		final UUID playerId = player.func_110124_au();

		CommandJsTree.clearProgram(playerId);
		sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.clear.finish"));
	}
}
