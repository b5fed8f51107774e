/*
 * Serves one WebSocket connection per instance at /json, linking a client to a player's crabs
 * (block manipulators) and saved program files. onOpen registers the instance on the mod's event
 * bus and onClose unregisters it. In between, onMessage dispatches JSON requests by their cmd
 * field, and the @SubscribeEvent handlers push JSON updates back over the same session. Login
 * fills entityPlayer, and every later request and event handler checks against it, so nothing is
 * sent or acted on for a player before a login succeeds. Script runs report back indirectly:
 * listener callbacks post events to the bus, and each registered endpoint's run handlers forward
 * only the events that match its player.
 */
package com.elletra.mc8x9.server.endpoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.events.EvalScriptEvent;
import com.elletra.mc8x9.events.EventEntityCreate;
import com.elletra.mc8x9.events.EventEntityDelete;
import com.elletra.mc8x9.events.EventEntityNameChange;
import com.elletra.mc8x9.events.EventEntityUpdate;
import com.elletra.mc8x9.events.EventHakkunError;
import com.elletra.mc8x9.events.EventHakkunException;
import com.elletra.mc8x9.events.EventHakkunFinished;
import com.elletra.mc8x9.events.EventHakkunInterrupted;
import com.elletra.mc8x9.events.EventHakkunLineChanged;
import com.elletra.mc8x9.events.EventHakkunRun;
import com.elletra.mc8x9.events.EventProgramCreatedOrUpdated;
import com.elletra.mc8x9.events.EventProgramDeleted;
import com.elletra.mc8x9.javax.websocket.OnClose;
import com.elletra.mc8x9.javax.websocket.OnError;
import com.elletra.mc8x9.javax.websocket.OnMessage;
import com.elletra.mc8x9.javax.websocket.OnOpen;
import com.elletra.mc8x9.javax.websocket.Session;
import com.elletra.mc8x9.javax.websocket.server.ServerEndpoint;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.server.Craft8x9WebServer;
import com.elletra.mc8x9.server.endpoint.protocol.EntityRes;
import com.elletra.mc8x9.server.endpoint.protocol.request.CamReq;
import com.elletra.mc8x9.server.endpoint.protocol.request.FileCreateReq;
import com.elletra.mc8x9.server.endpoint.protocol.request.FileListReq;
import com.elletra.mc8x9.server.endpoint.protocol.request.FileUpdateReq;
import com.elletra.mc8x9.server.endpoint.protocol.request.LoginReq;
import com.elletra.mc8x9.server.endpoint.protocol.request.NotifySelectedReq;
import com.elletra.mc8x9.server.endpoint.protocol.request.RunReq;
import com.elletra.mc8x9.server.endpoint.protocol.request.StopReq;
import com.elletra.mc8x9.server.endpoint.protocol.response.FileListRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.FileRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.InventoryRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.LoginFailedRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.LoginRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.MessageRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.RunErrorRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.RunExceptionRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.RunFinishedRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.RunInterruptedRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.RunLineChangedRes;
import com.elletra.mc8x9.server.endpoint.protocol.response.RunStartedRes;
import com.elletra.mc8x9.server.endpoint.values.EntityVal;
import com.elletra.mc8x9.server.endpoint.values.FileVal;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;
import com.elletra.mc8x9.util.ServerUtils;
import com.elletra.mc8x9.util.Threading;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.script.ScriptException;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@ServerEndpoint(value="/json")
public class Craft8x9Endpoint {
	
	
	/**
	 * One Gson instance is shared by every endpoint instance and by SessionWriter. Gson is safe to
	 * use from several threads, and every outgoing message here is its JSON text.
	 */
	static Gson gson = new GsonBuilder().create();


	/**
	 * Set by a successful login and replaced by the world lookups in the camera and file commands.
	 * It is null before login and after close, and each handler sends nothing while it is null.
	 */
	private EntityPlayer entityPlayer;
	private Session session;


	@OnOpen
	public void onOpen(Session session){
		Logger.debug("onOpen");
		this.session = session;
		Craft8x9WebServer.EVENT_BUS.register(this);
	}


	/**
	 * Unregistering stops a closed connection from receiving bus events. Clearing both fields
	 * makes any handler that still runs hit its null checks instead of using the closed session.
	 */
	@OnClose
	public void onClose(Session session){
		Logger.debug("onClose");
		this.entityPlayer = null;
		this.session = null;
		Craft8x9WebServer.EVENT_BUS.unregister(this);
	}


	/**
	 * Resends the whole crab list when a renamed crab belongs to this player. The crab is looked
	 * up by the event's UUID, and nothing is sent if it is gone, has no tile entity or has another
	 * owner.
	 */
	@SubscribeEvent
	public void onTileEntityHakkunNameChange(EventEntityNameChange event) {
		Logger.debug("onUpdateInventoryUpdate");
		if(this.entityPlayer == null || this.session == null) return;
		ManipulatorsRepository.find(event.crabUuid)
		.map(manipulator -> manipulator.getTileEntity().orElse(null))
		.filter(te -> entityPlayer.func_110124_au().equals(te.getOwnerId()))
		.ifPresent(te -> { sendCrabList(this.entityPlayer.func_110124_au()); });
	}


	/**
	 * Sends the updated crab's inventory only when its tile entity's owner equals this player's
	 * UUID, so a session gets inventories of its own player's crabs alone.
	 */
	@SubscribeEvent
	public void onUpdateTileEntityHakkun(EventEntityUpdate event) {
		Logger.debug("onUpdateInventoryUpdate");
		if(this.entityPlayer == null) return;
		if(this.session == null) return;
		event.blockManipulator.getTileEntity()
			.filter(te -> entityPlayer.func_110124_au().equals(te.getOwnerId()))
			.ifPresent(te -> {
				InventoryRes result = new InventoryRes(te);
				this.session.getAsyncRemote().sendText(gson.toJson(result));
			});
	}


	/**
	 * A new crab triggers a fresh list only for sessions whose player created it, compared by
	 * UUID.
	 */
	@SubscribeEvent
	public void onCreateTileEntityHakkun(EventEntityCreate event) {
		Logger.debug("onCreateTileEntityHakkun");
		if(this.entityPlayer == null) return;
		if(this.session == null) return;
		UUID playerUuid = entityPlayer.func_110124_au();
		if(playerUuid.equals(event.getCreator()))
			sendCrabList(playerUuid);
	}


	/**
	 * Every logged-in session gets its own player's list here, whoever owned the deleted crab,
	 * with the deleted crab left out.
	 */
	@SubscribeEvent
	public void onDeleteTileEntityHakkun(EventEntityDelete event) {
		Logger.debug("onDeleteTileEntityHakkun");
		if(this.entityPlayer == null) return;
		if(this.session == null) return;
		sendCrabList(this.entityPlayer.func_110124_au(), event.getManipulator());
	}


	/**
	 * Sends the full list with no crab excluded.
	 */
	private void sendCrabList(UUID playerUuid) {
		sendCrabList(playerUuid, null);
	}

	/**
	 * Builds the list through Threading.ensureServerThread and then sends it. If that yields an
	 * empty Optional, the response goes out with entities as EntityRes has them by default.
	 * Exclusion compares positions, so any crab at exceptManipulator's position is dropped, and
	 * crabs without a tile entity are dropped too.
	 */
	private void sendCrabList(UUID playerUuid, BlockManipulator exceptManipulator) {
		EntityRes result = new EntityRes();
		Threading.ensureServerThread(() -> {
			return ManipulatorsRepository.forPlayer(playerUuid)
			.stream()
			.filter(manipulator -> exceptManipulator == null || !manipulator.getPos().equals(exceptManipulator.getPos()))
			.map(manipulator -> manipulator.getTileEntity().orElse(null))
			.filter(Objects::nonNull)
			.map(EntityVal::new)
			.collect(Collectors.toList());
		})
		.ifPresent(result::setEntities);
		this.session.getAsyncRemote().sendText(gson.toJson(result));
	}

	/**
	 * The playerUuid check keeps runs of other players' crabs from reaching this session. The same
	 * check guards each run handler below.
	 */
	@SubscribeEvent
	public void onHakkunRun(EventHakkunRun event) {
		if(!isLoggedIn(event.getPlayerUuid())) return;
		this.session.getAsyncRemote().sendText(gson.toJson(new RunStartedRes(event.getCrabUuid(), event.getProgramName(), event.getSource())));
	}


	@SubscribeEvent
	public void onHakkunFinished(EventHakkunFinished event) {
		if(!isLoggedIn(event.getPlayerUuid())) return;
		this.session.getAsyncRemote().sendText(gson.toJson(new RunFinishedRes(event.getCrabUuid(), event.getActionsCount(), event.getRunTime())));
	}


	/**
	 * Carries whether the stop was a timeout and the line reached, so the client can show where
	 * the script stopped.
	 */
	@SubscribeEvent
	public void onHakkunInterrupted(EventHakkunInterrupted event) {
		if(!isLoggedIn(event.getPlayerUuid())) return;
		this.session.getAsyncRemote().sendText(
			gson.toJson(new RunInterruptedRes(event.getCrabUuid(), event.isTimeout(), event.getActionsCount(), event.getLine(), event.getRunTime()))
		);
	}


	@SubscribeEvent
	public void onHakkunError(EventHakkunError event) {
		if(!isLoggedIn(event.getPlayerUuid())) return;
		this.session.getAsyncRemote().sendText(gson.toJson(new RunErrorRes(event.getCrabUuid(), event.getMessage(), event.getActionsCount(), event.getRunTime())));
	}


	/**
	 * The ScriptException object itself goes into the response and is serialized by Gson.
	 */
	@SubscribeEvent
	public void onHakkunException(EventHakkunException event) {
		if(!isLoggedIn(event.getPlayerUuid())) return;
		this.session.getAsyncRemote().sendText(gson.toJson(new RunExceptionRes(event.getCrabUuid(), event.getActionsCount(), event.getException(), event.getRunTime())));
	}

	/**
	 * Crab whose line-change events this session forwards. It is set by notifyselected and by run,
	 * and stays null until either arrives.
	 */
	private String selectedCrabUuid;

	/**
	 * Only the selected crab's line changes go out. With selectedCrabUuid "A", an event for crab
	 * "B" of the same player is dropped.
	 */
	@SubscribeEvent
	public void onHakkunLineChanged(EventHakkunLineChanged event) {
		if(isLoggedIn(event.getPlayerUuid()) && event.getCrabUuid().equals(this.selectedCrabUuid)) {
			this.session.getAsyncRemote().sendText(
				gson.toJson(
					new RunLineChangedRes(
						event.getCrabUuid(), event.getActionsCount(), event.getLine()
						)
					)
				);
		}
	}

	/**
	 * Program list pushes reach every session logged in as the event's player, including the
	 * session whose request posted the event. This is how filecreate, fileupdate and filedelete
	 * get their reply.
	 */
	@SubscribeEvent
	public void onProgramCreatedOrUpdated(EventProgramCreatedOrUpdated event) {
		sendProgramList(event.getPlayerUuid());
	}

	@SubscribeEvent
	public void onProgramDeleted(EventProgramDeleted event) {
		sendProgramList(event.getPlayerUuid());
	}

	/**
	 * Whether the id is that of the player this session logged in as; requests and run events of
	 * other players are not for this session.
	 */
	private boolean isLoggedIn(String playerUuid) {
		return this.entityPlayer != null && this.entityPlayer.func_110124_au().toString().equals(playerUuid);
	}

	/**
	 * Whether the crab is one the player this session logged in as may use.
	 */
	private boolean isOwnCrab(BlockManipulator manipulator) {
		return this.entityPlayer != null && manipulator.isOwner(this.entityPlayer.func_110124_au());
	}

	/**
	 * Does nothing unless this session is logged in as the given player.
	 */
	private void sendProgramList(String playerUuid) {
		if(isLoggedIn(playerUuid)) {
			List<FileVal> fileVals = getFileValListForUser(playerUuid);
			FileListRes result = new FileListRes();
			result.setEntities(fileVals);
			this.session.getAsyncRemote().sendText(gson.toJson(result));
		}
	}

	/**
	 * Lists only the direct entries of the player's source folder, with name, last-modified time
	 * and length taken from java.io.File. A missing folder gives an empty list rather than an
	 * error.
	 */
	private List<FileVal> getFileValListForUser(String playerUuid) {
		File sourceFolder = ServerUtils.getSourceFolder(playerUuid);
		List<FileVal> fileVals = new ArrayList<>();
		if(sourceFolder.exists())
			for(File file : sourceFolder.listFiles())
				fileVals.add(new FileVal(file.getName(), file.lastModified(), file.length()));
		return fileVals;
	}

	/**
	 * A message without cmd, or with a cmd not listed below, is ignored and gets no reply.
	 */
	@OnMessage
	public void onMessage(String json, Session session) throws IOException {
		Logger.debug("onMessage json : %s", json);
		
		/* set websession in case it has changed */
		this.session = session;
		
		// The message must be a JSON object. Each case then reads that same object into its own
		// request class.
		JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
		if(jsonObject.has("cmd")) {
			String cmd = jsonObject.get("cmd").getAsString();
			switch(cmd) {
	
			case "login": {
				LoginReq request = gson.fromJson(jsonObject, LoginReq.class);
				String userName = request.getName();
		
				World currentWorld = FMLCommonHandler.instance().getMinecraftServerInstance().func_184102_h().func_130014_f_();
				boolean isSinglePlayMode = FMLCommonHandler.instance().getMinecraftServerInstance().func_71264_H();
		
				// In single-player mode the sent name is ignored: the first entry of the
				// func_184103_al().func_181057_v() list is taken and its name is reported.
				// Otherwise the player is looked up by the sent name through func_72924_a.
				if(isSinglePlayMode) {
					if(FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().size() > 0) {
						this.entityPlayer = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().get(0);
						userName = this.entityPlayer.func_70005_c_();
					}
				} else {
					this.entityPlayer = currentWorld.func_72924_a(userName);
				}
		
				if(this.entityPlayer != null) {
					String playerUuid = this.entityPlayer.func_110124_au().toString();
		
					LoginRes result = new LoginRes();
					result.setName(userName);
					result.setUuid(playerUuid);
		
					// The login reply carries the player's crabs, gathered on the server thread as
					// in sendCrabList, and their saved files, so one response fills both lists.
					Threading.ensureServerThread(() -> {
						return ManipulatorsRepository.forPlayer(playerUuid)
								.stream()
								.map(m -> m.getTileEntity().orElse(null))
								.filter(Objects::nonNull)
								.map(EntityVal::new)
								.collect(Collectors.toList());
					})
					.ifPresent(result::setEntities);
		
					List<FileVal> fileVals = getFileValListForUser(playerUuid);
					result.setFiles(fileVals);
					session.getAsyncRemote().sendText(gson.toJson(result));
				} else {
		
					// Reached when the lookup found nobody, or in single-player mode when the list
					// was empty and no earlier login had set entityPlayer.
					session.getAsyncRemote().sendText(gson.toJson(new LoginFailedRes(userName,
						"Player \"" + userName + "\" not found")));
		
				}
		
				break;
			}
	
			case "notifyselected": {
				Logger.debug("onMessage notify selected");
		
				NotifySelectedReq data = gson.fromJson(jsonObject, NotifySelectedReq.class);
				String crabUuid = data.getCrabUuid();
		
				// The selection is stored even when the crab is unknown or not this player's. The
				// inventory below is sent only for an own crab that has a tile entity.
				this.selectedCrabUuid = crabUuid;
		
				Threading.ensureServerThread(() -> {
					return
							ManipulatorsRepository.find(crabUuid)
							.filter(this::isOwnCrab)
							.map(manipulator -> manipulator.getTileEntity().orElse(null))
							.filter(Objects::nonNull)
							.map(InventoryRes::new)
							.orElse(null);
				})
				.ifPresent(inventoryRes -> {
					session.getAsyncRemote().sendText(gson.toJson(inventoryRes));
				});
		
				break;
			}
	
			case "run": {
		
				// The player id comes from the request. The run goes ahead only if that id is the
				// logged-in player's and the crab belongs to them.
				RunReq data = gson.fromJson(jsonObject, RunReq.class);
				final String playerUuid = data.getPlayerUuid();
				final String crabUuid = data.getCrabUuid();
		
				final String programName = data.getProgramName();
				final String source = data.getSource();
		
				this.selectedCrabUuid = crabUuid;
		
				// only the logged-in player's own crabs run; any other counts as not found
				Optional<BlockManipulator> maybeManipulator = ManipulatorsRepository.find(crabUuid)
						.filter(manipulator -> isLoggedIn(playerUuid) && isOwnCrab(manipulator));
				maybeManipulator.ifPresent(manipulator -> {
		
					// Each listener callback posts an event carrying this request's player and
					// crab ids. Those events come back through the bus to the onHakkun handlers,
					// so every session logged in as that player hears about the run, not just this
					// one. Action counts are read from the manipulator at the moment each callback
					// fires.
					boolean scriptRun = manipulator.evalScript(source, programName, new SessionWriter(session), new EvalScriptEvent.TaskListener() {
						
						@Override
						public void onSubmitted(Future<?> task) {
							Craft8x9WebServer.EVENT_BUS.post(new EventHakkunRun(playerUuid, crabUuid, programName, source));
						}
	
						@Override
						public void onFinished(long runtime) {
							Logger.debug("Action Count %s", manipulator.getActionCount());
							Craft8x9WebServer.EVENT_BUS.post(new EventHakkunFinished(playerUuid, crabUuid, manipulator.getActionCount(), runtime));
						}
	
						@Override
						public void onInterrupted(boolean timeout, int line, int col, long runtime) {
							Craft8x9WebServer.EVENT_BUS.post(new EventHakkunInterrupted(
								playerUuid, crabUuid, timeout, line, manipulator.getActionCount(), runtime
								)
							);
						}
	
						@Override
						public void onError(String message, long runtime) {
							Craft8x9WebServer.EVENT_BUS.post(
								new EventHakkunError(playerUuid, crabUuid, message, manipulator.getActionCount(), runtime)
								);
						}
	
						@Override
						public void onException(ScriptException exception, long runtime) {
							Craft8x9WebServer.EVENT_BUS.post(
								new EventHakkunException(playerUuid, crabUuid, exception, manipulator.getActionCount(), runtime)
								);
						}
	
						@Override
						public void onLineChanged(int lineNumber) {
							Craft8x9WebServer.EVENT_BUS.post(new EventHakkunLineChanged(playerUuid, crabUuid, lineNumber,
							manipulator.getActionCount()));
		
						}
	
					});
		
					// False means evalScript did not start the script. The client gets a
					// RunErrorRes with runtime 0 and the crab's current action count.
					if(!scriptRun) {
						System.out.println("Cannot run script");
						session.getAsyncRemote().sendText(gson.toJson(new RunErrorRes(crabUuid,
							"Cannot run script (is it already running?)", manipulator.getActionCount(), 0)));
		
					}
		
				});
		
				// Counts and runtime are zero because nothing ran.
				if(!maybeManipulator.isPresent()) {
					System.out.println("Didn't run script: manipulator doesn't exist");
					session.getAsyncRemote().sendText(gson.toJson(new RunErrorRes(crabUuid, "Entity not found", 0, 0)));
				}
		
				break;
			}
	
			// Interrupts only an own crab. An unknown or foreign crab, or a session that is not
			// logged in, is ignored with no reply.
			case "stop": {
				Logger.debug("onMessage stop");
				StopReq data = gson.fromJson(jsonObject, StopReq.class);
				String crabUuid = data.getCrabUuid();
		
				ManipulatorsRepository.find(crabUuid)
						.filter(this::isOwnCrab)
						.ifPresent(BlockManipulator::interruptScript);
		
				break;
			}
	
			case "camera": {
				Logger.debug("onMessage Camera");
				CamReq data = gson.fromJson(jsonObject, CamReq.class);
				String playerUuid = data.getPlayerUuid();
				String crabUuid = data.getCrabUuid();
				// r is passed unchanged to movePlayerToObserve.
				float r = data.getR();
		
				World currentWorld = FMLCommonHandler.instance().getMinecraftServerInstance().func_130014_f_();
		
				// a session acts only for the player it logged in as
				if(!isLoggedIn(playerUuid))
					break;
				// After the login check, entityPlayer is re-read from the world by UUID through
				// func_152378_a, and that result is the player moved to observe the crab.
				this.entityPlayer = currentWorld.func_152378_a(UUID.fromString(playerUuid));
				// TODO : send error if Entity not found
		
				ManipulatorsRepository.find(crabUuid)
						.ifPresent(manipulator -> manipulator.movePlayerToObserve(this.entityPlayer, r));
		
				break;
			}
	
			// The requested folder name is only logged. The listing always comes from the player's
			// source folder.
			case "filelist": {
				Logger.debug("onMessage filelist");
				FileListReq request = gson.fromJson(jsonObject, FileListReq.class);
				String playerUuid = request.getPlayerUuid();
				String folderName = request.getFolder();
		
				World currentWorld = FMLCommonHandler.instance().getMinecraftServerInstance().func_184102_h().func_130014_f_();
		
				if(!isLoggedIn(playerUuid))
					break;
				this.entityPlayer = currentWorld.func_152378_a(UUID.fromString(playerUuid));
				// TODO : send error if Entity not found
		
				Logger.debug("filelist path = %s/%s", playerUuid, folderName);
				List<FileVal> fileVals = getFileValListForUser(playerUuid);
				FileListRes result = new FileListRes();
				result.setEntities(fileVals);
				session.getAsyncRemote().sendText(gson.toJson(result));
		
				break;
			}
	
			// Both commands read the same FileCreateReq and write the whole source under the
			// stripped name.
			case "filecreate":
			case "fileupdate": {
				Logger.debug("onMessage filecreate or fileupdate");
				FileCreateReq request = gson.fromJson(jsonObject, FileCreateReq.class);
				String playerUuid = request.getPlayerUuid();
				String filename = request.getFname();
				String source = request.getSource();
		
				World currentWorld = FMLCommonHandler.instance().getMinecraftServerInstance().func_184102_h().func_130014_f_();
		
				if(!isLoggedIn(playerUuid))
					break;
				this.entityPlayer = currentWorld.func_152378_a(UUID.fromString(playerUuid));
		
				// Sanitizing happens before the length check, so a name made only of stripped
				// characters counts as empty.
				filename = stripIllegalChars(filename);
		
				// A name that strips to nothing ends the request with no reply.
				if(filename.length() == 0)
					break;
		
				Logger.debug("filecreate or fileupdate filepath= %s", playerUuid + "/root");
				File sourceFolder = ServerUtils.getSourceFolder(playerUuid);
				// Creates the player's source folder on first save. The write below would fail
				// without it.
				sourceFolder.mkdirs();
				// Files.write with no options creates the file or truncates an existing one. The
				// source is stored as UTF-8.
				Files.write(new File(sourceFolder, filename).toPath(), source.getBytes("UTF-8"));
		
				// The reply is the refreshed file list, sent by onProgramCreatedOrUpdated when
				// this event comes back through the bus.
				Craft8x9WebServer.EVENT_BUS.post(new EventProgramCreatedOrUpdated(playerUuid, filename, source));
		
				break;
			}
	
			// The reply always carries the stripped filename. For a missing file its source is
			// left unset instead of the request failing.
			case "fileget": {
				Logger.debug("onMessage get");
				FileUpdateReq request = gson.fromJson(jsonObject, FileUpdateReq.class);
				String playerUuid = request.getPlayerUuid();
				String filename = request.getFname();
		
				World currentWorld = FMLCommonHandler.instance().getMinecraftServerInstance().func_184102_h().func_130014_f_();
		
				if(!isLoggedIn(playerUuid))
					break;
				this.entityPlayer = currentWorld.func_152378_a(UUID.fromString(playerUuid));
		
				filename = stripIllegalChars(filename);
		
				if(filename.length() == 0)
					break;
		
				Logger.debug("fileget path=%s", playerUuid + "/root");
				FileRes result = new FileRes();
				result.setPlayerUuid(playerUuid);
				result.setFname(filename);
		
				File sourceFolder = ServerUtils.getSourceFolder(playerUuid);
				File file = new File(sourceFolder, filename);
				if(file.exists()) {
					byte[] bytes = Files.readAllBytes(file.toPath());
					// Decoded as UTF-8 to match how filecreate and fileupdate wrote it.
					result.setSource(new String(bytes, "UTF-8"));
				}
				session.getAsyncRemote().sendText(gson.toJson(result));
		
				break;
			}
	
			// The deleted event is posted whether or not the file existed, so the client gets a
			// fresh list either way.
			case "filedelete": {
				Logger.debug("onMessage delete");
				FileUpdateReq request = gson.fromJson(jsonObject, FileUpdateReq.class);
				String playerUuid = request.getPlayerUuid();
				String filename = request.getFname();
		
				World currentWorld = FMLCommonHandler.instance().getMinecraftServerInstance().func_184102_h().func_130014_f_();
				if(!isLoggedIn(playerUuid))
					break;
				this.entityPlayer = currentWorld.func_152378_a(UUID.fromString(playerUuid));
		
				filename = stripIllegalChars(filename);
		
				if(filename.length() == 0)
					break;
		
				Logger.debug("filedelete path=%s", playerUuid + "/root");
				File sourceFolder = ServerUtils.getSourceFolder(playerUuid);
				File deleteFile = new File(sourceFolder, filename);
				if(deleteFile.exists())
					deleteFile.delete();
		
				Craft8x9WebServer.EVENT_BUS.post(new EventProgramDeleted(playerUuid, filename));
		
				break;
			}
	
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Removes backslash, slash, colon, star, question mark, double quote, angle brackets, pipe,
	 * dot and percent, then trims the ends. For example, "../My Prog.js " becomes "My Progjs":
	 * inner spaces stay, and no separator or dot reaches new File(sourceFolder, filename), which
	 * also drops any extension.
	 */
	private static String stripIllegalChars(String filename) {
		return filename.replaceAll("[\\\\/:*?\"<>|.%]", "").trim();
	}


	/**
	 * Only prints the stack trace. Nothing here closes the session or unregisters the instance;
	 * that happens in onClose.
	 */
	@OnError
	public void onError(Throwable t){
		t.printStackTrace();
	}
	
	/**
	 * Sends a script's output to the session that started the run as MessageRes JSON, holding its
	 * own reference to that session. log and debug both use the "[Debug] " prefix with type debug,
	 * info uses MessageRes's one-argument form, and crab text goes out unprefixed with type crab.
	 */
	public static class SessionWriter implements EvalScriptEvent.Log {

		Session session;
		
		public SessionWriter(Session session) {
			this.session = session;
		}
		
		@Override
		public void log(String msg) {
			session.getAsyncRemote().sendText(gson.toJson(new MessageRes("[Debug] "+msg, "debug")));
		}
		
		@Override
		public void debug(String msg) {
			session.getAsyncRemote().sendText(gson.toJson(new MessageRes("[Debug] "+msg, "debug")));
		}
		
		@Override
		public void error(String msg) {
			session.getAsyncRemote().sendText(gson.toJson(new MessageRes("[Error] "+msg, "error")));
		}
		
		@Override
		public void info(String msg) {
			session.getAsyncRemote().sendText(gson.toJson(new MessageRes("[Info] "+msg)));

		}
		
		@Override
		public void crab(String msg) {
			session.getAsyncRemote().sendText(gson.toJson(new MessageRes(msg, "crab")));
		}
		
	}

}
