/*
 * Saves a named home for the player in the current world's home store, recording the dimension id,
 * the name and a block position. The position starts from the block found by getBlockOnCursor with
 * range argument 5, shifted by func_177984_a. It falls back to the player's own position when the
 * world check func_175623_d fails for that spot. Without a targeted block nothing is stored and a
 * target-ground message is sent.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.database.HakkunHome;
import com.elletra.mc8x9.database.HakkunHomeStorage;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3i;
import net.minecraft.util.text.TextComponentTranslation;

/**
 * command /sethome {spot}
 */
public class CommandSetHome extends CommandCrabBase {

	final String usage = "commands.mc8x9.crab.sethome.usage";

	@Override
	public String func_71517_b() {
		return "sethome";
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
		String name = combine(args);
		// The dimension is read from the player's world before any position is chosen, so it stays
		// the player's current one even when the cursor spot is replaced.
		int dimension = player.func_130014_f_().field_73011_w.getDimension();
		BlockPos setPlace = getBlockOnCursor(sender, player, 5);
		if (setPlace != null) {
			setPlace = setPlace.func_177984_a();
			if (!player.func_130014_f_().func_175623_d(setPlace)) {
				setPlace = player.func_180425_c();
			}
			HakkunHomeStorage.get(player.func_130014_f_()).setHome(player.func_110124_au(), new HakkunHome(dimension, name, new Vec3i(setPlace.func_177958_n(), setPlace.func_177956_o(), setPlace.func_177952_p())));
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.sethome.finish"));
		}
		else {
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.sethome.targetground"));
		}
	}

}
