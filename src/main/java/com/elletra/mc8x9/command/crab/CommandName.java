/*
 * Renames the hakkun under the player's cursor to the text built from all arguments by combine. No
 * chat reply is sent, either on success or when getHakkunOnCursor finds nothing for the range
 * argument 30.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.manipulators.BlockManipulator;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

/**
 * command /name {name}
 */
public class CommandName extends CommandCrabBase {

	final String usage = "commands.mc8x9.crab.name.usage";

	@Override
	public String func_71517_b() {
		return "name";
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

		// The sender must be a player; other senders fail this cast with ClassCastException.
		EntityPlayer player = (EntityPlayer) sender;
		String name = combine(args);
		BlockManipulator manipulator = getHakkunOnCursor(sender, player, 30);
		if (manipulator != null) {
			manipulator.setName(name);
		}
	}

}
