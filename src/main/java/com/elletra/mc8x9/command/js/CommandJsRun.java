/*
 * Command "run": evaluates source through CommandJsTree.evalScript with the player as target. With
 * arguments, the source is the arguments joined by single spaces. Without arguments, it is the
 * stored program's lines in key order, joined by CommandJsTree.delimiter. Each path passes a
 * different HakkunAchievement constant to player.func_71029_a.
 */
package com.elletra.mc8x9.command.js;

import com.elletra.mc8x9.command.CommandJsTree;
import com.elletra.mc8x9.init.HakkunAchievement;

import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandJsRun extends CommandJsBase
{
	final String usage = "commands.mc8x9.js.run.usage";

	@Override
	public String func_71517_b()
	{
		return "run";
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return usage;
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args)
			throws CommandException
	{
		final EntityPlayer player = (EntityPlayer)sender;
		final UUID playerId = player.func_110124_au();

		final StringBuilder source = new StringBuilder();

		if (args.length > 0)
		{
			// Example: args {"x", "=", "1"} give the source "x = 1".
			for (int i = 0; i < args.length; i++)
			{
				if (source.length() > 0) source.append(" ");
				source.append(args[i]);
			}
			if(player != null) player.func_71029_a(HakkunAchievement.main11_MyFirstProgram);
		}
		else
		{
			final TreeMap<Integer, String> program = CommandJsTree.getProgram(playerId);

			// A null or empty program returns early with the run.empty message, before anything is
			// evaluated.
			if ((program == null) || (program.size() == 0))
			{
				sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.run.empty"));
				return;
			}

			for (String s : program.values())
			{
				if (source.length() > 0) source.append(CommandJsTree.delimiter);
				source.append(s);
			}
			// size() > 10 means eleven or more stored lines.
			if(player != null && program.size() > 10) player.func_71029_a(HakkunAchievement.main15_writeBigProgram);
		}

		// Skips evaluation when the joined source is empty, e.g. a program whose only line is an
		// empty string.
		if (source.length() > 0)
		{
			CommandJsTree.evalScript(sender, player, source.toString());
		}
	}
}
