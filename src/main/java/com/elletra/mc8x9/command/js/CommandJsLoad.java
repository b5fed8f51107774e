package com.elletra.mc8x9.command.js;

import com.elletra.mc8x9.command.CommandJsTree;
import com.elletra.mc8x9.util.ServerUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandJsLoad extends CommandJsBase
{
	final String usage = "commands.mc8x9.js.load.usage";

	@Override
	public String func_71517_b()
	{
		return "load";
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
		// A missing file name is a usage error; extra arguments are ignored.
		if (args.length < 1)
		{
			throw new WrongUsageException(usage);
		}

		final EntityPlayer player = (EntityPlayer)sender;
		final String fname = args[0];
		final UUID playerId = player.func_110124_au();

		final File sourceFolder = ServerUtils.getSourceFolder(playerId.toString());
		// Example: "../x.js" normalizes to a path beside the source folder, not inside it, so the
		// startsWith test below fails.
		final File file = new File(sourceFolder, fname);

		// only files inside the player's own source folder may be read
		if (file.isFile() && file.toPath().toAbsolutePath().normalize()
				.startsWith(sourceFolder.toPath().toAbsolutePath().normalize()))
		{
			InputStreamReader streamReader = null;
			BufferedReader br = null;

			TreeMap<Integer, String> program = CommandJsTree.getProgram(playerId);

			// The map is stored and cleared before reading starts, so a read error leaves an empty
			// or partly filled program stored.
			if (program == null)
			{
				program = new TreeMap<Integer, String>();
				CommandJsTree.putProgram(playerId, program);
			}
			else
			{
				program.clear();
			}

			try
			{
				// read as saved: UTF-8, whatever the server's default charset
				streamReader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
				br = new BufferedReader(streamReader);

				// A three-line file becomes keys 10, 20 and 30, the same spacing that renum
				// produces.
				int number = 10;

				String line;

				while ((line = br.readLine()) != null)
				{
					program.put(number, line);

					number += 10;
				}

				sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.load.finish"));
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
				sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.load.error", fname));
			}
			catch (IOException e)
			{
				e.printStackTrace();
				sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.load.error", fname));
			}
			finally
			{
				try
				{
					// The reader is closed before the underlying stream reader; each is null-checked
					// because either constructor may have failed.
					if (br != null) br.close();
					if (streamReader != null) streamReader.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
