/*
 * Command "files": lists the player's saved source files. The folder comes from
 * ServerUtils.getSourceFolder, keyed by the player's UUID string. Each entry shows its name,
 * modification time and byte length after a header line; if the folder does not exist, only the
 * "missing" message is given.
 */
package com.elletra.mc8x9.command.js;

import com.elletra.mc8x9.util.ServerUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentTranslation;

public class CommandJsFiles extends CommandJsBase
{
	final String usage = "commands.mc8x9.js.files.usage";

	@Override
	public String func_71517_b()
	{
		return "files";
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

		final File sourceFolder = ServerUtils.getSourceFolder(playerId.toString());

		if (sourceFolder.exists())
		{
			// HH is the 24-hour clock, so afternoon hours show as 13 to 23; the JVM's default time
			// zone is used.
			final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.files.header"));
			// Entries come in the order File.listFiles returns them, and subfolders are listed
			// too, since nothing filters them.
			for (File file : sourceFolder.listFiles())
			{
				sender.func_145747_a(
						new TextComponentTranslation(
								file.getName() + ", "
							  + dateTimeFormat.format(new Date(file.lastModified())) + ", "
							  + file.length() + " bytes"));
			}
		}
		else {
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.js.files.missing"));
		}
	}
}
