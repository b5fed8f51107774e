/*
 * Connects game events to the mod's hakkun entities, shells and manipulators, working through the
 * static ManipulatorsRepository and ServerUtils rather than any state kept here. On the client it
 * records the host name of the server being joined. On the server it drops manipulator entries for
 * hakkun tile entities when a world unloads, and it answers main-hand clicks on a hakkun entity
 * with a chat line and an inventory GUI. It also greets each player who logs in, hands loaded
 * manipulable blocks to the single player host, and queues a chat event for every manipulator near
 * a speaking player.
 */
package com.elletra.mc8x9;

import com.elletra.mc8x9.entities.EntityHakkun;
import com.elletra.mc8x9.gui.GuiCommonProxy;
import com.elletra.mc8x9.javascript.wrappers.JsBlockHakkun;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.tileentity.TileEntityHakkun;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;
import com.elletra.mc8x9.util.ServerUtils;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumHand;
import net.minecraft.util.IThreadListener;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@Mod.EventBusSubscriber
public class EventHandler {

	@SideOnly(Side.CLIENT)
	@SubscribeEvent
	public static void clientConnectedToServer(FMLNetworkEvent.ClientConnectedToServerEvent event) {
		// The host name comes from two sources: the current server data, read later in a task
		// queued on the client main thread, and the connection's remote address, read straight
		// away below.
		IThreadListener mainThread = Minecraft.func_71410_x();

		mainThread.func_152344_a(() -> {
			ServerData serverData = Minecraft.func_71410_x().func_147104_D();
			// Server data can be null, and then the queued task sets nothing.
			if (serverData != null) {
				ServerUtils.setHostName(serverData.field_78847_a);
			}
		});

		if (event.getManager().func_74430_c() != null) {
			ServerUtils.setHostName(event.getManager().func_74430_c().toString());
		}
	}

	/**
	 * Removes the manipulators of loaded hakkun tile entities when a server world unloads.
	 */
	@SubscribeEvent
	public static void worldUnloadEvent(WorldEvent.Unload event) {
		// Runs only on the logical server, and removes each entry by the tile entity's block
		// position.
		if (event.getWorld().field_72995_K == false) {
			Logger.debug("worldUnloadEvent: clear unused tileEntity");
			event.getWorld().field_147482_g.stream().filter(t -> t instanceof TileEntityHakkun)
					.forEach(t -> ManipulatorsRepository.remove(t.func_174877_v()));
		}
	}

	@SubscribeEvent
	public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		// Debug echo that runs on both sides for main-hand clicks: it names the side and prints
		// the entity's body yaw, render yaw offset and head yaw.
		if (event.getTarget() instanceof EntityHakkun) {
			if (event.getHand() == EnumHand.MAIN_HAND) {

				String text = "Hakkun ";
				text = text + (event.getWorld().field_72995_K ? "remote " : "server ");
				text = text + ((EntityHakkun) event.getTarget()).field_70177_z + ", "
						+ ((EntityHakkun) event.getTarget()).field_70761_aq + ", "
						+ ((EntityHakkun) event.getTarget()).field_70759_as;

				event.getEntityPlayer().func_145747_a(new TextComponentString(text));
			}

		}

		// Everything after these two returns runs once per click, on the server and for the main
		// hand only.
		if (event.getWorld().field_72995_K)
			return;
		if (event.getHand() == EnumHand.OFF_HAND)
			return; // this event will trigger for both main and off hand, so ignore
					// one of them

		EntityPlayer player = event.getEntityPlayer();
		if (event.getTarget() instanceof EntityHakkun) {
			EntityHakkun entity = (EntityHakkun) event.getTarget();
			String creator = entity.getCreatorName();
			boolean isCreator = creator.equals(player.func_70005_c_());
			player.func_145747_a(new TextComponentString(
					"Interacted with " + (isCreator ? "your" : creator + "'s") + " " + entity.func_70005_c_() + "!"));

			// The GUI handler gets the entity's block coordinates as x, y, z, not the entity
			// itself.
			player.openGui(Main.instance, GuiCommonProxy.GUI_ITEM_INV, event.getWorld(),
					entity.func_180425_c().func_177958_n(), entity.func_180425_c().func_177956_o(),
					entity.func_180425_c().func_177952_p());
		}
	}

	/**
	 * Used to welcome the user and, in single player, grab ownership of the loaded
	 * manipulable blocks
	 */
	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		// The greeting uses the player's formatted display name, is coloured light purple and goes
		// out as a status-bar message because the flag is true.
		ITextComponent chatComponent = new TextComponentString(
				"Welcome to 8x9, " + event.player.func_145748_c_().func_150254_d() + "!");
		chatComponent.func_150256_b().func_150238_a(TextFormatting.LIGHT_PURPLE);
		event.player.func_146105_b(chatComponent, true);

		MinecraftServer ms = FMLCommonHandler.instance().getMinecraftServerInstance();
		// In a single player game the player who hosts it becomes owner of every loaded
		// manipulable tile entity in that world, whoever owned it before; a guest who joins a
		// game opened to the network takes nothing.
		if (ms.func_71264_H() && event.player.func_70005_c_().equals(ms.func_71214_G())) {
			// The world used is the server's primary world, so blocks in the player's current
			// dimension are not the ones reassigned if that dimension differs.
			UUID uuid = event.player.func_110124_au();
			World world = event.player.func_184102_h().func_130014_f_();

			world.field_147482_g.stream().filter(tileEntity -> tileEntity instanceof TileEntityManipulable)
					.map(tileEntity -> (TileEntityManipulable) tileEntity).forEach(tileEntity -> {
						tileEntity.setOwnerId(uuid);
					});
		}
	}

	/**
	 * Dispatches chat messages to the manipulators within 8 blocks of the sender
	 */
	@SubscribeEvent
	public static void onChatEvent(ServerChatEvent event) {
		String msg = event.getMessage();
		EntityPlayerMP playerMP = event.getPlayer();
		if (playerMP != null) {
			BlockPos pos = playerMP.func_180425_c();
			// The box is an axis-aligned cube, not a sphere: a player at (100, 64, -20) gives x
			// 92..108, y 56..72 and z -28..-12.
			AxisAlignedBB aabb = new AxisAlignedBB(pos.func_177958_n() - 8, pos.func_177956_o() - 8,
					pos.func_177952_p() - 8, pos.func_177958_n() + 8, pos.func_177956_o() + 8,
					pos.func_177952_p() + 8);
			// Each manipulator gets its own event holding the message, the sender's name, position
			// and facing; offer only enqueues it, so no script code runs here.
			ManipulatorsRepository.allWithinAABB(playerMP.func_130014_f_(), aabb).forEach(instance -> {
				JsBlockHakkun.Event evt = new JsBlockHakkun.ChatMessageEvent(new Object[] { msg,
						playerMP.func_70005_c_(), new JsBlockHakkun.Vector3i(playerMP.func_180425_c()),
						new JsBlockHakkun.Facing(playerMP.func_174811_aO()) });
				instance.eventList.offer(evt);
			});
		}
	}

}
