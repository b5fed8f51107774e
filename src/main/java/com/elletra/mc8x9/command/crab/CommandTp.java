/*
 * Teleports the player to a hakkun named or indexed by the combined arguments. The hakkun's world
 * must have the same dimension id as the player's; otherwise a different-world message is sent. If
 * getHakkunByArgs returns null, a nothing message is sent instead.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.tileentity.TileEntityManipulable;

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
 * command /tp {index}
 */
public class CommandTp extends CommandCrabBase {

	final String usage = "commands.mc8x9.crab.tp.usage";

	@Override
	public String func_71517_b() {
		return "tp";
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

		EntityPlayer player = (EntityPlayer) sender;
		TileEntityManipulable hakkun = getHakkunByArgs(sender, player, combine(args));
		if (hakkun != null) {
			int dimensionPlayer = player.func_130014_f_().field_73011_w.getDimension();
			int dimensionHakkun = hakkun.func_145831_w().field_73011_w.getDimension();

			// check if the Hakkun is hosted in same world dimension of the player
			if (dimensionPlayer == dimensionHakkun) {
				// The hakkun's block position is split into its integer x, y and z for
				// func_70634_a; for example, a hakkun at (4, 70, 12) passes 4, 70 and 12.
				player.func_70634_a(hakkun.func_174877_v().func_177958_n(), hakkun.func_174877_v().func_177956_o(), hakkun.func_174877_v().func_177952_p());
			}
			else {
				sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.tp.differentworld"));
			}
		}
		else {
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.tp.nothing"));
		}
	}

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
		// The list is built from the sender alone, so it is the same for any args and pos.
		return getHakkunNames(sender);
	}

}
