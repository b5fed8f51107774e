/*
 * Moves a hakkun, named or indexed by the combined arguments, to the block the player is targeting
 * by queueing a teleport command on its manipulator. The hakkun must be in the same dimension as
 * the player and must have a manipulator registered at its position in ManipulatorsRepository. A
 * missing hakkun, another dimension or no targeted block each produce a chat message, but a
 * missing manipulator ends the command silently.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

/**
 * command /here {hakkunname, index}
 */
public class CommandHere extends CommandCrabBase {

	final String usage = "commands.mc8x9.crab.here.usage";

	@Override
	public String func_71517_b() {
		return "here";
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

			// check if the hakkun is hosted in same world dimension of the player
			if (dimensionPlayer == dimensionHakkun) {
				// The manipulator is looked up by the hakkun's block position, and an empty
				// Optional becomes null, which skips everything below without any reply.
				BlockManipulator blockManipulator = ManipulatorsRepository.get(hakkun.func_174877_v()).orElse(null);
				if (blockManipulator != null) {
					BlockPos setPlace = getBlockOnCursor(sender, player, 5);
					if (setPlace != null) {
						// The destination is the block above the targeted one; for example, a
						// targeted block at (10, 64, -3) gives (10, 65, -3).
						setPlace = setPlace.func_177972_a(EnumFacing.UP);
						// A running script is interrupted first, so the teleport is not queued
						// while that script is still in progress.
						if (blockManipulator.isScriptRunning()) {
							blockManipulator.interruptScript();
						}
						blockManipulator.addCommand(new BlockManipulator.CommandTeleport(setPlace));
					}
					else {
						sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.here.targetground"));
					}
				}
			}
			else {
				sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.here.differentworld"));
			}
		}
		else {
			sender.func_145747_a(new TextComponentTranslation("commands.mc8x9.crab.here.cantfindofhakkun"));
		}
	}

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
		return getHakkunNames(sender);
	}
}
