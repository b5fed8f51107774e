/*
 * Base for the js commands: func_184882_a returns true only for an EntityPlayer sender, which the
 * subclasses' unchecked casts of sender assume.
 */
package com.elletra.mc8x9.command.js;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

public abstract class CommandJsBase extends CommandBase {

	@Override
	public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
		if (!(sender instanceof EntityPlayer)) {
			return false;
		}
		return true;
	}

}
