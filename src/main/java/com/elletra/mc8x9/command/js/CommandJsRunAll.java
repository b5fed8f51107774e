/*
 * Command "runall": joins the player's stored program lines, in key order, with
 * CommandJsTree.delimiter. It then evaluates that same source once for each manipulator that
 * ManipulatorsRepository.forPlayer returns for the player's UUID. A null or empty program gives
 * the runall.empty message and nothing runs.
 */
package com.elletra.mc8x9.command.js;

import com.elletra.mc8x9.command.CommandJsTree;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;

import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandJsRunAll extends CommandJsBase
{
	final String usage = "commands.mc8x9.js.runall.usage";

	@Override
	public String func_71517_b()
	{
		return "runall";
	}

	@Override
	public String func_71518_a(ICommandSender sender)
	{
		return usage;
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
			throws CommandException
	{
		final EntityPlayer player = (EntityPlayer)sender;
		final UUID playerId = player.func_110124_au();

		final StringBuilder source = new StringBuilder();

		final TreeMap<Integer, String> program = CommandJsTree.getProgram(playerId);

		if ((program == null) || (program.size() == 0))
		{
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.runall.empty"));
			return;
		}

		// Unlike run, this command ignores arguments; only the stored program is used.
		for (String s : program.values())
		{
			if (source.length() > 0) source.append(CommandJsTree.delimiter);
			source.append(s);
		}

		if (source.length() > 0)
		{
			// Each evaluation gets the manipulator, not the player, as its target; with no
			// manipulators nothing runs and no message is sent.
			ManipulatorsRepository.forPlayer(player.func_110124_au()).forEach(manipulator ->
			{
				CommandJsTree.evalScript(sender, manipulator, source.toString());
			});
		}
	}
}
