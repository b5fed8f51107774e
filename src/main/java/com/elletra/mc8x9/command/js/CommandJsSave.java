package com.elletra.mc8x9.command.js;

import com.elletra.mc8x9.command.CommandJsTree;
import com.elletra.mc8x9.init.HakkunAchievement;
import com.elletra.mc8x9.util.ServerUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandJsSave extends CommandJsBase
{
	final String usage = "commands.mc8x9.js.save.usage";

	@Override
	public String func_71517_b()
	{
		return "save";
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
		// This is checked before the program is read, so a bare "save" fails even when a program
		// is stored.
		if (args.length < 1)
		{
			throw new WrongUsageException(usage);
		}

		final EntityPlayer player = (EntityPlayer)sender;
		final String fname = args[0];
		final UUID playerId = player.func_110124_au();

		final TreeMap<Integer, String> program = CommandJsTree.getProgram(playerId);

		if ((program == null) || (program.size() == 0))
		{
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.save.missing"));
			return;
		}
		else {
			// Echo format matches list: key 10 prints as 0010.
			for (Map.Entry<Integer, String> entry : program.entrySet())
			{
				sender.func_145747_a(
					new TextComponentString(String.format("%04d", entry.getKey()) + ": " + entry.getValue()));
			}
		}

		final StringBuilder source = new StringBuilder();

		for (String s : program.values())
		{
			if (source.length() > 0) source.append(CommandJsTree.delimiter);
			source.append(s);
		}

		final File sourceFolder = ServerUtils.getSourceFolder(playerId.toString());

		// only files inside the player's own source folder may be written
		if (!new File(sourceFolder, fname).toPath().toAbsolutePath().normalize()
				.startsWith(sourceFolder.toPath().toAbsolutePath().normalize()))
		{
			// A name that escapes the folder, such as "../x", is a usage error raised after the
			// echo, so the listing still appears.
			throw new WrongUsageException(usage);
		}

		if (!sourceFolder.exists())
		{
			// mkdirs also creates any missing parent folders.
			sourceFolder.mkdirs();
		}

		try
		{
			// Files.write with no options creates the file or truncates an existing one, so saving
			// under an existing name replaces its contents.
			Files.write(new File(sourceFolder, fname).toPath(), source.toString().getBytes("UTF-8"));
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.save.finish"));
			if(player != null) player.func_71029_a(HakkunAchievement.main14_SaveProgram);
		}
		catch (IOException e)
		{
			// On a write failure the player is told, and the stack trace goes to the server log.
			e.printStackTrace();
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.save.error", fname));
		}
	}
}
