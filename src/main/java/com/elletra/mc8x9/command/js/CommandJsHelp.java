/*
 * Help command for the js tree: extends CommandHelp but overrides func_184899_a and func_184900_a
 * to return the command map and the sender's sorted possible commands from the CommandJsTree given
 * to the constructor.
 */
package com.elletra.mc8x9.command.js;

import com.elletra.mc8x9.command.CommandJsTree;

import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandHelp;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

public class CommandJsHelp extends CommandHelp
{
	/**
	 * The tree this help reads from; fixed at construction.
	 */
	private final CommandJsTree commandTree;

	public CommandJsHelp(final CommandJsTree commandTree)
	{
		this.commandTree = commandTree;
	}

	@Override
	public String func_71518_a(ICommandSender sender)
	{
		return "commands.mc8x9.js.help.usage";
	}

	@Override
	protected Map<String, ICommand> func_184899_a(MinecraftServer server)
	{
        return commandTree.getCommandMap();
    }
	
	@Override
    protected List<ICommand> func_184900_a(ICommandSender sender, MinecraftServer server)
    {
        return commandTree.getSortedPossibleCommands(sender, server);
    }

	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
		// Same player-only test as CommandJsBase.func_184882_a, repeated because this class
		// extends CommandHelp instead.
		if (!(sender instanceof EntityPlayer)) {
			return false;
		}
		return true;
	}
}
