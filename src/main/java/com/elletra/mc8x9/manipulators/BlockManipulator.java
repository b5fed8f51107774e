/*
 * Drives one scriptable block in the world: scripts queue commands, and each command moves, turns,
 * digs, places, crafts or queries the block and its inventory, running one at a time over server
 * ticks. evalScript marks a script as running and posts an EvalScriptEvent whose listener ends the
 * run on finish, interruption, error or exception. While the script runs, addCommand appends
 * entries and every onUpdate call either starts the next one or counts down the ticks of the
 * current one. Each Command's execute returns where the block now stands, which becomes pos, so
 * later lookups of the tile entity follow a moving block. scriptExecutionEnded drops whatever is
 * still queued, and most accessors read state through Threading.ensureServerThread.
 */
package com.elletra.mc8x9.manipulators;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.blocks.BlockHakkun;
import com.elletra.mc8x9.blocks.BlockManipulatable;
import com.elletra.mc8x9.config.ModConfig;
import com.elletra.mc8x9.database.HakkunHome;
import com.elletra.mc8x9.database.HakkunHomeStorage;
import com.elletra.mc8x9.database.HakkunStorage;
import com.elletra.mc8x9.entities.Fake8x9Player;
import com.elletra.mc8x9.events.EvalScriptEvent;
import com.elletra.mc8x9.events.EventEntityNameChange;
import com.elletra.mc8x9.javascript.wrappers.JsBlockHakkun;
import com.elletra.mc8x9.server.Craft8x9WebServer;
import com.elletra.mc8x9.tileentity.TileEntityHakkun;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;
import com.elletra.mc8x9.util.HakkunUtil;
import com.elletra.mc8x9.util.InventoryUtil;
import com.elletra.mc8x9.util.Threading;
import com.elletra.mc8x9.util.WorldUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import javax.script.ScriptException;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.math.Vec3i;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.oredict.ShapedOreRecipe;

/**
 * pos, commandList and the last-message fields form the mutable state that queued commands read
 * and change; pos in particular is replaced after every executed command.
 */
public class BlockManipulator {

	/**
	 * WAIT lets onUpdate take the next queued entry; ACTION means an entry has executed and its
	 * callback waits for commandTime ticks.
	 */
	private enum State {
		WAIT,
		ACTION,
	}
	
	/**
	 * The declaration order is the order nextScene cycles through, so reordering the constants
	 * changes the camera sequence; END only serves as the starting value.
	 */
	private enum CameraPosition {
		BACK,
		LEFT,
		FRONT,
		RIGHT,
		DOWN,
		UP,
		END
	}

	private State state = State.WAIT;
	/**
	 * Counted up by onUpdate from 0 once a command has executed and compared with commandTime,
	 * which holds that command's getTime.
	 */
	private int ticks;
    /**
     * Changed here only by addActionCount and resetActionCount; evalScript resets it when a new
     * script starts.
     */
    private int actionCount = 0;
	private int commandTime;
	
	/**
	 * Read by CommandDig, which then skips collecting drops, and by CommandPlace, which then
	 * builds a fresh stack instead of taking one from the inventory.
	 */
	private boolean isCreativeMode = false;
	
	/**
	 * Must track where the block really is: getTileEntity looks up the tile entity at pos, and if
	 * nothing manipulable is there onUpdate removes this manipulator from ManipulatorsRepository.
	 */
	protected BlockPos pos;
	/**
	 * Copied from the last executed command by onUpdate, so it holds that command's result until
	 * the next one executes.
	 */
	private Object result;
	
	protected World world;
	/**
	 * FIFO queue: addCommand appends, onUpdate takes index 0, and scriptExecutionEnded clears it,
	 * so entries left over when a script ends never get their callbacks run.
	 */
	private List<CommandEntry> commandList;
	/**
	 * Only created and cleared in this class; it is emptied whenever a script run ends.
	 */
	public BlockingQueue<JsBlockHakkun.Event> eventList;
	/**
	 * Callback of the command being executed; it is run once, when the wait is over, and then set
	 * to null.
	 */
	private Runnable listener;
	private String programName;
	private String runSource;
	/**
	 * Together with the two fields below, the key of the last message canSay allowed; all three
	 * are reset at script start and end so the first blocked action of a run always speaks.
	 */
	private BlockPos lastChatMsgPos;
	private EnumFacing lastChatMsgFacing;
	private Class<? extends Command> lastChatMsgCmd;
	private final UUID uniqueId;
    private UUID ownerId;
    /**
     * A new, empty compound is created per manipulator, so this storage starts empty whenever the
     * object is built.
     */
    private HakkunStorage sessionStorage;
	/**
	 * Starting at END makes the first nextScene call produce BACK.
	 */
	private CameraPosition cameraPosition = CameraPosition.END;
	
	/**
	 * Reads the id through Threading.ensureServerThread and falls back to null when that yields an
	 * empty Optional; getOwnerId and getPos follow the same pattern.
	 */
	public UUID getUniqueId() {
		return Threading.ensureServerThread(() -> {
			return uniqueId;
		}).orElse(null);
	}

	public UUID getOwnerId() {
		return Threading.ensureServerThread(() -> {
			return ownerId;
		}).orElse(null);
	}

	public void setOwnerId(UUID id) {
		// The lambda returns ownerId only to satisfy the value-returning form; the result is
		// discarded.
		Threading.ensureServerThread(() -> {
			ownerId = id;
			return ownerId;
		});
	}
	
	public boolean isOwner(UUID id) {
		MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
		// On an integrated (single-player) server every id counts as owner; on a dedicated server
		// a block without owner belongs to no one.
		if (!server.func_71264_H() && !id.equals(ownerId)) {
		    return false;
		}
		return true;
	}
	
	/**
	 * Unlike the id and position getters this reads the field directly, without
	 * Threading.ensureServerThread.
	 */
	public HakkunStorage getSessionStorage() {
		return sessionStorage;
	}
	
	public BlockPos getPos() {
		return Threading.ensureServerThread(() -> {
			return pos;
		}).orElse(null);
	}
	
	/**
	 * Also read directly; it reflects the most recent command executed by onUpdate.
	 */
	public Object getResult() {
		return result;
	}
	
	public int getActionCount() {
		return actionCount;
	}
	
	public void addActionCount(int n) {
		actionCount += n;
	}
	
	public void resetActionCount() {
		actionCount = 0;
	}

	public boolean isCreativeMode() {
        return isCreativeMode;
    }
    
    public void setCreativeMode(boolean creativeMode) {
        isCreativeMode = creativeMode;
    }
    
	/**
	 * Compares the dimension id of the tile entity's world with that of the player's world; with
	 * no manipulable tile entity at pos the answer is false.
	 */
	public boolean sameWorldAsPlayer(EntityPlayer player) {
		return Threading.ensureServerThread(() -> {
			return getTileEntity().map(te -> 
                te.func_145831_w().field_73011_w.getDimension() == player.func_130014_f_().field_73011_w.getDimension()
            ).orElse(false);
		}).orElse(false);
	}

	/**
	 * The identity filter comes first, so a different World object gives false even when its
	 * dimension id matches.
	 */
	public boolean sameWorld(World world) {
        return Threading.ensureServerThread(() -> {
            return getTileEntity()
                    .filter(te -> te.func_145831_w() == world)
                    .map(te -> te.func_145831_w().field_73011_w.getDimension() == world.field_73011_w.getDimension())
                    .orElse(false);
        }).orElse(false);
    }

    /**
     * Written only while holding runningLock; true from the moment evalScript accepts a script
     * until scriptExecutionEnded.
     */
    private volatile boolean running;
	
	/**
	 * Set from the listener's onSubmitted and used by interruptScript to cancel the run; it stays
	 * null until the task is submitted.
	 */
	private Future<?> runTask;
	private final Object runningLock = new Object();
	
	/**
	 * Returns false without side effects when no manipulable tile entity is at pos or a script is
	 * already running; true only means the event was posted, not that the script finished. The
	 * wrapping listener forwards each call to callback and, for the four ending outcomes, then
	 * clears state through scriptExecutionEnded.
	 */
	public boolean evalScript(String source, String programName, EvalScriptEvent.Log log, EvalScriptEvent.TaskListener callback) {
	    return Threading.ensureServerThread(() -> {
	        TileEntityManipulable te = getTileEntity().orElse(null);
	        if (te == null) {
	            return false;
	        }
            // The check and the set share one lock, so two concurrent calls cannot both see
            // running as false and start two scripts.
            synchronized (runningLock) {
                if (running) {
                    return false;
                }
                running = true;
                this.programName = programName;
                this.runSource = source;
            }
            
            // Cleared before posting so messages suppressed in an earlier run can be shown again.
            lastChatMsgPos = null;
            lastChatMsgFacing = null;
            lastChatMsgCmd = null;
            resetActionCount();
            
            // The ids sent with the event come from the tile entity, not from this manipulator's
            // own uniqueId and ownerId fields.
            MinecraftForge.EVENT_BUS.post(new EvalScriptEvent(te.getOwnerId().toString(), te.getUniqueId().toString(), source, log, new EvalScriptEvent.TaskListener() {
                @Override
                public void onSubmitted(Future<?> task) {
                    // Taken under runningLock so interruptScript, which reads runTask under the
                    // same lock, sees the task as soon as it is known.
                    synchronized (runningLock) {
                        runTask = task;
                    }
                    callback.onSubmitted(task);
                }
                
                @Override
                public void onFinished(long runTime) {
                    callback.onFinished(runTime);
                    // The caller's callback runs first, while isScriptRunning still reports true;
                    // running flips to false only afterwards.
                    scriptExecutionEnded();
                }
                
                @Override
                public void onInterrupted(boolean timeout, int line, int col, long runTime) {
                    callback.onInterrupted(timeout, line, col, runTime);
                    scriptExecutionEnded();
                }
                
                @Override
                public void onError(String message, long runTime) {
                    callback.onError(message, runTime);
                    scriptExecutionEnded();
                }
                
                @Override
                public void onException(ScriptException e, long runTime) {
                    callback.onException(e, runTime);
                    scriptExecutionEnded();
                }
                
                @Override
                public void onLineChanged(int lineNumber) {
                    // Line changes only pass through; they do not end the run.
                    callback.onLineChanged(lineNumber);
                }
            }));
            return true;
	    }).orElse(false);
	}
	
    /**
     * The inner lambda yields null when no manipulable tile entity exists; NORTH is used only when
     * Threading.ensureServerThread returns an empty Optional.
     */
    public EnumFacing getFacing() {
	    return Threading.ensureServerThread(() -> {
	        return getTileEntity()
	                .map(te -> te.getFacing())
	                .orElse(null);
	    }).orElse(EnumFacing.NORTH);
	}

	/**
	 * Before the task is known it just reports whether a script is running; afterwards it returns
	 * what cancel(true) returns. It never clears running itself: that only happens through
	 * scriptExecutionEnded when the listener reports the outcome.
	 */
	public synchronized boolean interruptScript() {
        synchronized (runningLock) {
            boolean result = running;
            if (running && runTask != null) {
               result = runTask.cancel(true);
            }
            return result;
        }
    }
	
	public boolean isScriptRunning() {
	    synchronized (runningLock) {
            return running;
        }
	}
	
	/**
	 * Set when evalScript accepts a script and kept after the run ends, as is runSource.
	 */
	public String getProgramName() {
        return programName;
    }

    public String getRunSource() {
        return runSource;
    }
    
    /**
     * Pairs a command with the Runnable that onUpdate runs once the command's time has passed.
     */
    public static class CommandEntry {
		
		public Command command;
		public Runnable callback;
		
		public CommandEntry(Command cmd, Runnable callback) {
		    this.command = cmd;
            this.callback = callback;
		}
	}
	
	public BlockManipulator(World world, BlockPos pos, UUID uniqueId, UUID ownerId) {
		this.world = world;
		this.pos = pos;
		commandList = new ArrayList<>();
		this.eventList = new LinkedBlockingQueue<>();
		this.uniqueId = uniqueId;
		this.ownerId = ownerId;
		// The storage is built from HakkunStorage.url(uniqueId) with a fresh compound, so two
		// manipulators with the same id get separate instances with the same url.
		sessionStorage = new HakkunStorage(HakkunStorage.url(uniqueId), new NBTTagCompound(), null);
	}
	
	/**
	 * Advances at most one step per call. Trace with getTime 10: the call that dequeues executes
	 * the command and sets ticks to 0, the next ten calls raise ticks to 10, the tenth runs the
	 * callback, and only the call after that can start the next command. A command with time 0
	 * runs its callback in the same call that executes it.
	 */
	public void onUpdate() {
		Threading.ensureServerThread(() -> {
		    TileEntityManipulable tileEntity = getTileEntity().orElse(null);
            if (tileEntity == null) {
				// A manipulator whose tile entity vanished removes itself, so later calls stop
				// reaching it through the repository.
				Logger.warn("[Warning] BlockManipulator: pos doesn't point to TileEntityHakkun " + this.pos + ", removing invalid manipulator");
				ManipulatorsRepository.remove(this.pos);
				return;
			}
			
			if (state == State.ACTION) {
				if (++ticks >= commandTime) {
					state = State.WAIT;
					listener.run();
					listener = null;
				}
			} else if (state == State.WAIT && commandList.size() > 0) {
				// Taking index 0 keeps commands in the order scripts added them.
				CommandEntry entry = commandList.remove(0);
				commandTime = entry.command.getTime();
				ticks = 0;
				state = State.ACTION;
				listener = entry.callback;
				Logger.debug("[Debug] BlockManipulator: RUN COMMAND " + entry.command.getClass().getSimpleName());
				// The old position is kept because execute may return a new one; the repository is
				// then updated with the position it knew before the command.
				BlockPos lastPos = pos;
				// The block state passed in is the one at the position before the command, which
				// move and rotate commands rely on.
				pos = entry.command.execute(this.world, this.pos, this.world.func_180495_p(pos), tileEntity, this);
				result = entry.command.getResult();
				ManipulatorsRepository.update(lastPos);
				// Zero-time commands finish immediately, so a run of queries costs one call each
				// instead of waiting speed ticks.
				if (commandTime == 0) {
					state = State.WAIT;
					listener.run();
					listener = null;
				}
			}
		});
	}
	
	/**
	 * Queuing happens through Threading.ensureServerThread, the same path onUpdate uses, so the
	 * list is only touched from there.
	 */
	public void addCommand(Command cmd, Runnable callback) {
		Threading.ensureServerThread(() -> commandList.add(new CommandEntry(cmd, callback)));
	}
	
	public void addCommand(Command cmd) {
		addCommand(cmd, () -> {});
	}
	
	/**
	 * Trace: from END (6) the next ordinal 7 is at least 6, so BACK follows; BACK to UP then step
	 * by one, and after UP (5) the next ordinal 6 wraps to BACK again, so END is never chosen
	 * here.
	 */
	private void nextScene() {
		int next = cameraPosition.ordinal() + 1;
		if (next >= CameraPosition.END.ordinal()) {
			cameraPosition = CameraPosition.values()[0];
		} else {
			cameraPosition = CameraPosition.values()[next];
		}
	}
	
	/**
	 * Depending on the player check at the top, either searches a ring of spots at distance r
	 * around the block and stands the player on one, or cycles through six fixed views r blocks
	 * away along a direction. When no ring spot is accepted, the saved position and rotation are
	 * put back.
	 */
	public void movePlayerToObserve(EntityPlayer entityPlayer, float r) {
		Threading.ensureServerThread(() -> {
			if (!entityPlayer.func_175149_v() ) {
				Vec3d pos = entityPlayer.func_174791_d();
				float pitch = entityPlayer.field_70125_A;
				float yaw = entityPlayer.field_70177_z;
				boolean validPos = false;
	
				// まずはRayします
				int divs = 18;
				for (int i = 0; i < divs; ++i) {
					validPos = tryPlayerObservePosition(entityPlayer, r, i * 360.0f / divs, 0.0f, true);
					if (validPos) {
						break;
					}
				}
	
				// The second pass drops the line-of-sight requirement, accepting any standable,
				// free spot when no spot can see the block.
				if (!validPos) {
					for (int i = 0; i < divs; ++i) {
						validPos = tryPlayerObservePosition(entityPlayer, r, i * 360.0f / divs, 0.0f, false);
						if (validPos) {
							break;
						}
					}
				}
	
				// tryPlayerObservePosition already moved the player, so on success the player
				// stays at the last tried spot; each failed try also moved the player, hence the
				// restore in the else branch.
				if (validPos) {
					entityPlayer.func_184210_p();
				} else {
					entityPlayer.func_70080_a(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c, yaw, pitch);
					entityPlayer.func_70634_a(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
				}
			} else {
				// Advancing first means each call shows the next view; the first call after
				// construction shows BACK.
				nextScene();
				EnumFacing facing = null;
				
				float pitch = 0.0f;
				float yaw = 0.0f;
				switch (cameraPosition) {
				case BACK:
					// In each case facing is the direction from the block to the camera and yaw is
					// taken from its opposite, so the player looks back toward the block.
					facing = getFacing().func_176734_d();
					yaw = facing.func_176734_d().func_185119_l();
					pitch = 0.0f;
					break;
				case LEFT:
					facing = getFacing().func_176735_f();
					yaw = facing.func_176734_d().func_185119_l();
					pitch = 0.0f;
					break;
				case FRONT:
					facing = getFacing();
					yaw = facing.func_176734_d().func_185119_l();
					pitch = 0.0f;
					break;
				case RIGHT:
					facing = getFacing().func_176746_e();
					yaw = facing.func_176734_d().func_185119_l();
					pitch = 0.0f;
					break;
				case DOWN:
					facing = EnumFacing.DOWN;
					yaw = facing.func_176734_d().func_185119_l();
					pitch = -180.0f;
					break;
				case UP:
					facing = EnumFacing.UP;
					yaw = facing.func_176734_d().func_185119_l();
					pitch = 180.0f;
					break;
				default:
					break;
				}
	
				// With facing null the player is not moved at all.
				if (facing != null) {
					// r is truncated to whole blocks, so r = 4.7 places the player 4 blocks away,
					// at the block's corner coordinates rather than its centre.
					BlockPos newPos = getPos().func_177967_a(facing, (int) r);
					entityPlayer.func_70080_a(newPos.func_177958_n(), newPos.func_177956_o(), newPos.func_177952_p(), yaw, pitch);
					entityPlayer.func_70634_a(newPos.func_177958_n(), newPos.func_177956_o(), newPos.func_177952_p());
				}
			}
		});
	}
	
	/**
	 * Empty when Threading.ensureServerThread yields nothing, when there is no tile entity at pos,
	 * or when the tile entity is not a TileEntityManipulable.
	 */
	public Optional<TileEntityManipulable> getTileEntity() {
		return Threading.ensureServerThread(() -> {
			return this.world.func_175625_s(this.pos);
		}).filter(te -> te instanceof TileEntityManipulable).map(te -> (TileEntityManipulable) te);
	}
	
	/**
	 * Only TileEntityHakkun carries a custom name here; any other manipulable tile entity yields
	 * null.
	 */
	public String getName() {
		return Threading.ensureServerThread(() -> {
			return getTileEntity()
					.filter(te -> te instanceof TileEntityHakkun)
					.map(te -> (TileEntityHakkun) te)
					.map(te -> te.getCustomName())
					.orElse(null);
		}).orElse(null);
	}
	
	/**
	 * Does nothing when the name is unchanged; otherwise stores it, calls the world with the
	 * unchanged state at pos and flag 3, and posts EventEntityNameChange on the web server bus.
	 */
	public void setName(String name) {
		Threading.ensureServerThread(() -> {
			getTileEntity()
					.filter(te -> te instanceof TileEntityHakkun)
					.map(te -> (TileEntityHakkun) te)
					.filter(te -> !te.getCustomName().equals(name))
					.ifPresent(te -> {
						te.setCustomName(name);
						IBlockState state = world.func_180495_p(pos);
						world.func_184138_a(getPos(), state, state, 3);
						Craft8x9WebServer.EVENT_BUS.post(new EventEntityNameChange(uniqueId));
					});
		});
	}
	
	/**
	 * Called from the script listener once a run ends. Clears the queue and events so leftover
	 * commands never execute, and finally calls the world with pos and the tile entity's block if
	 * one is still present.
	 */
	private void scriptExecutionEnded() {
		synchronized (runningLock) {
			running = false;
		}
		lastChatMsgPos = null;
		lastChatMsgFacing = null;
		lastChatMsgCmd = null;
		commandList.clear();
		eventList.clear();
		getTileEntity().ifPresent(te -> world.func_175685_c(pos, te.func_145838_q(), true));
	}
	
	/**
	 * Only the target position matters; blockState and side do not enter the check. Movement is
	 * refused only when the target holds a block that is not air by world.func_175623_d, not
	 * liquid, and fails block.func_176200_f.
	 */
	private static boolean canMove(World world, BlockPos newPosition, IBlockState blockState, EnumFacing side) {
        Block block = world.func_180495_p(newPosition).func_177230_c();
		if (block != null &&
				!world.func_175623_d(newPosition) &&
				!WorldUtil.isLiquidBlock(world, newPosition) &&
				!block.func_176200_f(world, newPosition)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Asks the block of the passed state whether it fits at pos; callers pass the manipulator's
	 * own state.
	 */
	private static boolean canPlace(World world, BlockPos pos, IBlockState blockState, EnumFacing side) {
		return blockState.func_177230_c().func_176196_c(world, pos);
	}

    /**
     * Returns empty when the neighbour lies outside the world. A neighbour whose tile entity is an
     * IInventory gets a BlockInfo that includes the inventory; the three flags are exclusive, and
     * block types other than air, liquid and breakable leave all of them false.
     */
    public static Optional<JsBlockHakkun.BlockInfo> inspect(World world, BlockPos pos, EnumFacing facing) {
        BlockPos newPosition = pos.func_177972_a(facing);
        if (WorldUtil.isBlockInWorld(world, newPosition)) {
            IBlockState blockState = world.func_180495_p(newPosition);
            TileEntity tile = world.func_175625_s(newPosition);
            JsBlockHakkun.BlockInfo blockInfo = null;
            if (tile != null && tile instanceof IInventory) {
                blockInfo = new JsBlockHakkun.BlockInfo(world, newPosition, (IInventory) tile);
            } else {
                blockInfo = new JsBlockHakkun.BlockInfo(world, newPosition);
            }
            WorldUtil.BlockType type = WorldUtil.getBlockType(world, newPosition);
            blockInfo.isAir = type == WorldUtil.BlockType.AIR;
            blockInfo.isLiquid = type == WorldUtil.BlockType.LIQUID;
            blockInfo.isBreakable= type == WorldUtil.BlockType.BREAKABLE;
            return Optional.of(blockInfo);
        }
        return Optional.empty();
    }
	
	/**
	 * Actually teleports the player to test a spot, so a failed try leaves the player wherever the
	 * test ended. The offset from the block centre is r along yaw and pitch: with pitch 0 and yaw
	 * 0 it is +r on z, with yaw 90 it is -r on x.
	 */
	private boolean tryPlayerObservePosition(EntityPlayer entityPlayer, float r, float yaw, float pitch, boolean doRayTest) {
		double centreX = pos.func_177958_n() + 0.5;
		double centreY = pos.func_177956_o();
		double centreZ = pos.func_177952_p() + 0.5;
		// point at distance r around the block, given by yaw and pitch
		centreX += r * Math.cos(Math.toRadians(pitch)) * -1.0 * Math.sin(Math.toRadians(yaw));
		centreY += r * Math.sin(Math.toRadians(pitch));
		centreZ += r * Math.cos(Math.toRadians(pitch)) * Math.cos(Math.toRadians(yaw));
		float moveBlocks = 0.0f;
		// The player is moved first so that the block position under the player can be read back.
		entityPlayer.func_70634_a(centreX, centreY, centreZ);
		BlockPos blockPos = entityPlayer.func_180425_c();
		if (!world.func_175667_e(blockPos)) {
			Logger.info("Cannot teleport: block not loaded, r: %f yaw: %f", r, yaw);
			return false;
		}
		
		// move up out of solid blocks
		boolean insideGround = true;
		// Climbs while the block is solid; y 256 bounds the climb, and reaching it leaves
		// insideGround true, which fails the spot.
		while (insideGround && blockPos.func_177956_o() < 256) {
			IBlockState blockState = world.func_180495_p(blockPos);
			if (!blockState.func_185904_a().func_76230_c()) {
				insideGround = false;
			} else {
				moveBlocks += 1.0f;
				blockPos = blockPos.func_177984_a();
			}
		}
		
		// move down until there is something solid to stand on
		boolean cannotStand = true;
		// Trace: starting in air with ground 3 below, the steps at -1 and -2 are not solid, giving
		// moveBlocks -2, and -3 is solid, so the player ends 2 lower, standing on it. Reaching y 0
		// leaves cannotStand true.
		while (cannotStand && blockPos.func_177956_o() > 0) {
			blockPos = blockPos.func_177977_b();
			IBlockState blockState = world.func_180495_p(blockPos);
			if (blockState.func_185904_a().func_76230_c()) {
				cannotStand = false;
			} else {
				moveBlocks -= 1.0f;
			}
		}
		
		if (insideGround || cannotStand) {
			Logger.info("Cannot teleport: cannot stand, r: %f yaw: %f", r, yaw);
			return false;
		}
		
		// Pitch down toward the block grows with height over distance: if the first argument of
		// atan2 is 3 and r is 3, lookDown is 45 degrees.
		float lookDown = (float) Math.toDegrees(Math.atan2(entityPlayer.func_70047_e() - 0.5f + moveBlocks, r));
		// Adding 180 to the yaw turns the player around to face the block centre it was offset
		// from.
		entityPlayer.func_70080_a(centreX, centreY + moveBlocks, centreZ, 180.0f + yaw, pitch + lookDown);
		entityPlayer.func_70634_a(centreX, centreY + moveBlocks, centreZ);
		entityPlayer.func_70034_d(180.0f + yaw);
		
		// A non-empty collision list or liquid in the player's box rejects the spot.
		if (!world.func_184144_a(entityPlayer, entityPlayer.func_174813_aQ()).isEmpty()) {
			Logger.info("Cannot teleport: collides, r: %f yaw: %f", r, yaw);
			return false;
		}
		if (world.func_72953_d(entityPlayer.func_174813_aQ())) {
			Logger.info("Cannot teleport: liquid, r: %f yaw: %f", r, yaw);
			return false;
		}
		
		// The ray reaches 10 * r; when doRayTest is set it must hit a block and that block must be
		// the manipulator itself at pos.
		RayTraceResult result = HakkunUtil.raycast(entityPlayer, 10.0f * r);
		if (doRayTest && (result == null || result.field_72313_a != RayTraceResult.Type.BLOCK
				|| !result.func_178782_a().equals(pos))) {
			Logger.info("Cannot teleport: raytrace, r: %f yaw: %f lookDown: %f", r, yaw, lookDown);
			return false;
		}
		return true;
	}
	
	/**
	 * Allows a message the first time after a reset and whenever the position, facing or command
	 * class differs from the last allowed one, then records the new key. Two bumps in a row at the
	 * same spot and facing speak once; after a turn the facing differs, so the next bump speaks
	 * again.
	 */
	boolean canSay(Command command) {
		EnumFacing facing = getFacing();
		Class<? extends Command> cmd = command.getClass();
		// say again only when position, facing or command differ from the last message
		if ((lastChatMsgPos == null && lastChatMsgFacing == null && lastChatMsgCmd == null)
				|| (lastChatMsgPos != null && lastChatMsgFacing != null && lastChatMsgCmd != null
				&& (!lastChatMsgPos.equals(pos) || !lastChatMsgFacing.equals(facing) || !lastChatMsgCmd.equals(cmd)))) {
			lastChatMsgCmd = cmd;
			lastChatMsgPos = pos;
			lastChatMsgFacing = facing;
			return true;
		}
		return false;
	}
	
	/**
	 * Base for queued actions: execute does the work and returns the block's position afterwards,
	 * getTime is the tick delay onUpdate waits, and result starts as false until a subclass sets
	 * another default.
	 */
	public static abstract class Command {

		Object result = false;
		EvalScriptEvent.Log logger;
		
		public void setLogger(EvalScriptEvent.Log logger) {
			this.logger = logger;
		}
		
		/**
		 * Always writes to the debug log; the script log receives the text only when setLogger
		 * supplied one.
		 */
		public void crabLog(String msg) {
			if (logger != null) {
				logger.crab(msg);
			}
			Logger.debug(msg);
		}
		
		/**
		 * Sends the text to the owner's chat through HakkunUtil.displayOnOwnerChat and also to the
		 * script and debug logs.
		 */
		void log(World world, TileEntityManipulable tileEntity, String text) {
			HakkunUtil.displayOnOwnerChat(world, tileEntity, text);
			crabLog(text);
		}
		
		/**
		 * The box is pos expanded by 1 on every axis, a 3×3×3 area around the block. An item
		 * entity is removed only when its stack was added to the tile entity's inventory, and true
		 * is returned when any item entity was found, even if none fit.
		 */
		boolean sweep(World world, TileEntityManipulable tileEntity, BlockPos pos) {
			AxisAlignedBB box = new AxisAlignedBB(pos).func_72314_b(1, 1, 1);
			List<EntityItem> list =  world.func_72872_a(EntityItem.class, box);
			if (!list.isEmpty()) {
				for (int i = 0; i < list.size(); ++i) {
					EntityItem entity = list.get(i);
					if (InventoryUtil.addItemStackToInventory(entity.func_92059_d(), tileEntity)) {
						entity.func_70106_y();
					}
				}
				return true;
			}
			return false;
		}
		
		public Object getResult() {
			return result;
		}
		
		public void setResult(Object result) {
			this.result = result;
		}
		
		/**
		 * Queries override this with 0.
		 */
		public int getActionCount() {
			return 1;
		}
		
		/**
		 * The returned position becomes the manipulator's pos, so a command that moves the block
		 * must return the new one and any other must return pos.
		 */
		abstract BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable hakkun, BlockManipulator manipulator);
		
		/**
		 * Defaults to ModConfig.speed ticks; overrides returning 0 complete within the same
		 * onUpdate call.
		 */
		int getTime() {
			return ModConfig.speed;
		}
	}
	
	/**
	 * Built either with a target position or with a home name resolved at execution time; result
	 * turns true only after a successful move.
	 */
	public static class CommandTeleport extends Command {
		private BlockPos newPos;
		private String homeName;
		
		public CommandTeleport(BlockPos pos) {
			this.newPos = pos;
			homeName = null;
			this.result = false;
		}

		public CommandTeleport(String homeName) {
			this.homeName = homeName;
			this.newPos = null;
			this.result = false;
		}

		/**
		 * @param world
		 * @param pos
		 * @return <code>false</code> if non-serious errors were detected
		 */
		private boolean teleport(World world, BlockPos pos, TileEntityManipulable tileEntity) {
			IBlockState state = world.func_180495_p(pos);
			Block block = state.func_177230_c();
			block.func_176201_c(state);
			NBTTagCompound compound = new NBTTagCompound();
			tileEntity.func_189515_b(compound);
			tileEntity.isManipulated = true;
			if (!world.func_180501_a(newPos, state, 3) ) {
				Logger.warn("BlockManipulator: set block state failed");
				return false;
			}
			IBlockState newState = world.func_180495_p(newPos);
			if (newState.func_177230_c() == state.func_177230_c() ) {
				world.func_175698_g(pos);
				world.func_175656_a(newPos, newState.func_177226_a(BlockHakkun.LIGHT, state.func_177229_b(BlockHakkun.LIGHT) ) );
				TileEntity newTe = world.func_175625_s(newPos);
				if (newTe == null) {
					Logger.warn("BlockManipulator: no TileEntity at (new pos) %s", pos.toString() );
					return false;
				}
				// The saved compound still carries the old coordinates; overwriting x, y and z
				// makes the loaded tile entity take the new position.
				compound.func_74768_a("x", newPos.func_177958_n() );
				compound.func_74768_a("y", newPos.func_177956_o() );
				compound.func_74768_a("z", newPos.func_177952_p() );
				newTe.func_145839_a(compound);
				if (newTe instanceof TileEntityHakkun) {
					// The target is flattened to the old y before subtracting, so the facing comes
					// from the horizontal offset alone: moving from (0,64,0) to (5,70,2) gives the
					// vector (5,0,2).
					Vec3i vec = (new BlockPos(newPos.func_177958_n(), pos.func_177956_o(), newPos.func_177952_p())).func_177973_b(pos);
					EnumFacing facing = EnumFacing.func_176737_a(vec.func_177958_n(), vec.func_177956_o(), vec.func_177952_p());
					((TileEntityHakkun) newTe).setFacing(facing);
					((TileEntityHakkun) newTe).updateLocation(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p() );
					return true;
				}
			} else {
				Logger.warn("BlockManipulator: block not added");
			}
			return false;
		}
		
		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			// A home only counts when it exists and lies in the current dimension; otherwise a
			// home-based teleport keeps newPos null and leaves the block where it is.
			if (this.homeName != null) {
				int dimension = world.field_73011_w.getDimension();
				HakkunHome home = HakkunHomeStorage.get(world).getHome(tileEntity.getOwnerId(), this.homeName);
				if (home != null && home.getDimension() == dimension) {
					this.newPos = new BlockPos(home.getPos());
				} else {
					Logger.info("Can not move to the home point");
				}
			}
			if (this.newPos != null && this.teleport(world, pos, tileEntity)) {
				this.setResult(true);
				return this.newPos;
			}
			return pos;
		}
		
	}

	/**
	 * Shared base of the one-step moves; result starts false and move sets it to true on a
	 * completed move.
	 */
	public static abstract class CommandMove extends Command {
		
		public CommandMove() {
			this.result = false;
		}
		
		/**
		 * Same copy-and-move as teleport but one block toward side. Returns the old position when
		 * the block could not be set at the target.
		 */
		BlockPos move(World world, BlockPos pos, EnumFacing side) {
			// The target is always the neighbour on side, one block away.
			BlockPos newPos = pos.func_177972_a(side);
			IBlockState state = world.func_180495_p(pos);
			Block block = state.func_177230_c();
			block.func_176201_c(state);
			TileEntity te = world.func_175625_s(pos);
			if (te == null) {
				Logger.warn("BlockManipulator: no TileEntity at %s", pos.toString() );
				return pos;
			}
			NBTTagCompound compound = new NBTTagCompound();
			te.func_189515_b(compound);

			if (te instanceof TileEntityHakkun) {
				((TileEntityHakkun) te).isManipulated = true;
				if (!world.func_180501_a(newPos, state, 3) ) {
					Logger.warn("BlockManipulator: set block state failed");
					return pos;
				}
				IBlockState newState = world.func_180495_p(newPos);
				if (newState.func_177230_c() == state.func_177230_c() ) {
					world.func_175698_g(pos);
					world.func_175656_a(newPos, newState.func_177226_a(BlockHakkun.LIGHT, state.func_177229_b(BlockHakkun.LIGHT) ) );
					TileEntity newTe = world.func_175625_s(newPos);
					if (newTe == null) {
						Logger.warn("BlockManipulator: no TileEntity at (new pos) %s", pos.toString() );
						return pos;
					}
					// As in teleport, the saved coordinates are replaced so the loaded tile entity
					// belongs at newPos.
					compound.func_74768_a("x", newPos.func_177958_n() );
					compound.func_74768_a("y", newPos.func_177956_o() );
					compound.func_74768_a("z", newPos.func_177952_p() );
					newTe.func_145839_a(compound);
					if (newTe instanceof TileEntityHakkun) {
						((TileEntityHakkun) newTe).updateLocation(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p() );
						result = true;
					}
				} else {
					Logger.warn("BlockManipulator: block not added");
					return pos;
				}
			}
			return newPos;
		}
		
	}
	
	/**
	 * Moves toward the tile entity's facing when canMove allows, otherwise stays and announces the
	 * bump through canSay; the Back, StepLeft, StepRight, Up and Down commands follow the same
	 * pattern with another side.
	 */
	public static class CommandForward extends CommandMove {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			EnumFacing side = tileEntity.getFacing();
			boolean canMove = canMove(world, pos.func_177972_a(side), blockState, side);
			if (canMove) {
				return move(world, pos, side);
			}
			if (manipulator.canSay(this)) {
				String block = HakkunUtil.getBlockName(world, pos.func_177972_a(side));
				log(world, tileEntity, HakkunUtil.sayTextLocalized(tileEntity,
						"mc8x9.crab.command.craft.bumped",
						block));
			}
			return pos;
		}
		
	}

	public static class CommandBack extends CommandMove {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			// The side is the opposite of the facing; canMove receives the facing, but only the
			// target position affects its answer.
			EnumFacing side = tileEntity.getFacing().func_176734_d();
			boolean canMove = canMove(world, pos.func_177972_a(side), blockState, tileEntity.getFacing());
			if (canMove) {
				return move(world, pos, side);
			}
			if (manipulator.canSay(this)) {
				String block = HakkunUtil.getBlockName(world, pos.func_177972_a(side));
				log(world, tileEntity, HakkunUtil.sayTextLocalized(tileEntity,
						"mc8x9.crab.command.craft.bumped",
						block));
			}
			return pos;
		}
		
	}
	
	public static class CommandStepLeft extends CommandMove {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			// The side is the facing transformed by func_176735_f; CommandStepRight uses
			// func_176746_e instead.
			EnumFacing side = tileEntity.getFacing().func_176735_f();
			boolean canMove = canMove(world, pos.func_177972_a(side), blockState, tileEntity.getFacing());
			if (canMove) {
				return move(world, pos, side);
			}
			if (manipulator.canSay(this)) {
				String block = HakkunUtil.getBlockName(world, pos.func_177972_a(side));
				log(world, tileEntity, HakkunUtil.sayTextLocalized(tileEntity,
						"mc8x9.crab.command.craft.bumped",
						block));
			}
			return pos;
		}
		
	}

	public static class CommandStepRight extends CommandMove {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			EnumFacing side = tileEntity.getFacing().func_176746_e();
			boolean canMove = canMove(world, pos.func_177972_a(side), blockState, tileEntity.getFacing());
			if (canMove) {
				return move(world, pos, side);
			}
			if (manipulator.canSay(this)) {
				String block = HakkunUtil.getBlockName(world, pos.func_177972_a(side));
				log(world, tileEntity, HakkunUtil.sayTextLocalized(tileEntity,
						"mc8x9.crab.command.craft.bumped",
						block));
			}
			return pos;
		}
		
	}

	/**
	 * Casts the manipulator's block to BlockManipulatable, so the block at pos must implement it;
	 * result is whatever rotateBlockCCW returns and the position is unchanged.
	 */
	public static class CommandTurnLeft extends Command {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			setResult(((BlockManipulatable) blockState.func_177230_c()).rotateBlockCCW(world, pos));
			return pos;
		}
		
	}
	
	public static class CommandTurnRight extends Command {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			setResult(((BlockManipulatable) blockState.func_177230_c()).rotateBlock(world, pos));
			return pos;
		}
		
	}

	public static class CommandUp extends CommandMove {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			boolean canMove = canMove(world, pos.func_177972_a(EnumFacing.UP), blockState, tileEntity.getFacing());
			if (canMove) {
				return move(world, pos, EnumFacing.UP);
			}
			if (manipulator.canSay(this)) {
				String block = HakkunUtil.getBlockName(world, pos.func_177972_a(EnumFacing.UP));
				log(world, tileEntity, HakkunUtil.sayTextLocalized(tileEntity,
						"mc8x9.crab.command.craft.bumped",
						block));
			}
			return pos;
		}
		
	}

	public static class CommandDown extends CommandMove {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			boolean canMove = canMove(world, pos.func_177972_a(EnumFacing.DOWN), blockState, tileEntity.getFacing());
			if (canMove ) {
				return move(world, pos, EnumFacing.DOWN);
			}
			if (manipulator.canSay(this)) {
				String block = HakkunUtil.getBlockName(world, pos.func_177972_a(EnumFacing.DOWN));
				log(world, tileEntity, HakkunUtil.sayTextLocalized(tileEntity,
						"mc8x9.crab.command.craft.bumped",
						block));
			}
			return pos;
		}
		
	}
	
	/**
	 * Acts on the neighbour in the given direction: breakable blocks are broken, unbreakable ones
	 * and anything else only produce a message through canSay.
	 */
	public static class CommandDig extends Command {

		HakkunUtil.Direction direction;
		
		public CommandDig(HakkunUtil.Direction direction) {
			this.direction = direction;
			result = false;
		}
		
		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable hakkun, BlockManipulator manipulator) {
			EnumFacing facing = HakkunUtil.getFacing(direction, hakkun);
			BlockPos newPosition = pos.func_177972_a(facing);
			WorldUtil.BlockType type = WorldUtil.getBlockType(world, newPosition );
			if (type == WorldUtil.BlockType.BREAKABLE) {
				// The result comes from the world call on the neighbour; in creative mode drops
				// are not collected.
				setResult(world.func_175655_b(newPosition, true ) );
				if (!manipulator.isCreativeMode()) {
					// The sweep is centred on the manipulator, and its 3×3×3 box includes the
					// broken neighbour's spot.
					sweep(world, hakkun, pos);
				}
				return pos;
			} else if (type == WorldUtil.BlockType.UNBREAKABLE) {
                if (manipulator.canSay(this)) {
                    log(world, hakkun, HakkunUtil.sayTextLocalized(hakkun,
                            "mc8x9.crab.command.craft.unbreakable"));
                }
			} else if (manipulator.canSay(this)) {
                log(world, hakkun, HakkunUtil.sayTextLocalized(hakkun,
                        "mc8x9.crab.command.craft.swing"));
			}
			return pos;
		}
	}
	
	/**
	 * Sums stack sizes over every slot whose item and meta match; an unknown name leaves item
	 * null, which no slot's item equals, so the result stays 0.
	 */
	public static class CommandGetItemCount extends Command {

		private Item item;
		private int meta;
		
		public CommandGetItemCount(String itemName, int meta) {
			item = HakkunUtil.getItemByNameOrId(itemName);
			this.meta = meta;
			result = 0;
		}
		
		public CommandGetItemCount(int itemId, int meta) {
			item = Item.func_150899_d(itemId);
			this.meta = meta;
			result = 0;
		}

		@Override
		public int getActionCount() {
			return 0;
		}
		
		@Override
		int getTime() {
			return 0;
		}
		
		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			int count = 0;
			for (int i = 0; i < tileEntity.getItemStackHandler().getSlots(); ++i) {
				ItemStack slot = tileEntity.getItemStackHandler().getStackInSlot(i);
				if (slot != null && slot.func_77973_b().equals(item) && slot.func_77960_j() == meta) {
					count += slot.func_190916_E();
				}
			}
			setResult(count);
			return pos;
		}
	}
	
	/**
	 * The result stays null for an out-of-range slot or a null stack; otherwise it is an ItemInfo
	 * of that slot.
	 */
	public static class CommandGetItemAt extends Command {

		int slotNo;
		
		public CommandGetItemAt(int slotNo) {
			this.slotNo = slotNo;
			result = null;
		}

		@Override
		public int getActionCount() {
			return 0;
		}
		
		@Override
		int getTime() {
			return 0;
		}
		
		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable hakkun, BlockManipulator manipulator) {
			if (slotNo < 0 || slotNo >= hakkun.getItemStackHandler().getSlots()) {
				return pos;
			}
			ItemStack itemStack = hakkun.getItemStackHandler().getStackInSlot(slotNo);
			if (itemStack != null) {
				setResult(new JsBlockHakkun.ItemInfo(itemStack));
			}
			return pos;
		}
	}
	
	/**
	 * requestedId keeps the identifier as the script gave it so the does-not-exist message can
	 * quote it even when no item was found.
	 */
	public static class CommandPlace extends Command {

		private HakkunUtil.Direction direction;
		private Item item;
		private String requestedId;
		private int meta = 0;
		
		public CommandPlace(HakkunUtil.Direction direction, String itemName, int meta) {
			this.direction = direction;
			item = HakkunUtil.getItemByNameOrId(itemName);
			this.meta = meta;
			result = false;
			requestedId = itemName;
		}
		
		public CommandPlace(HakkunUtil.Direction direction, int itemId, int meta) {
			this.direction = direction;
			item = Item.func_150899_d(itemId);
			this.meta = meta;
			result = false;
			requestedId = String.valueOf(itemId);
		}

		public CommandPlace(HakkunUtil.Direction direction, JsBlockHakkun.ItemInfo itemInfo) {
			this.direction = direction;
			item = HakkunUtil.getItemByNameOrId(itemInfo.fullName);
			meta = itemInfo.meta;
			result = false;
			requestedId = itemInfo.fullName;
		}
		
		/**
		 * Three outcomes: a target that fails canPlace gives a message through canSay; an unknown
		 * item or a missing stack gives a message on every call, not through canSay; otherwise one
		 * item is placed and result is what HakkunUtil.place returns.
		 */
		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable hakkun, BlockManipulator manipulator) {
			EnumFacing f = HakkunUtil.getFacing(direction, hakkun);
			boolean canPlace = canPlace(world, pos.func_177972_a(f), blockState, hakkun.getFacing());
			
			if (canPlace) {
				if (item != null) {
					if (!manipulator.isCreativeMode()) {
						// Only one item leaves the inventory per call, taken from the first
						// matching slot.
						int slotNo = InventoryUtil.findItemSlot(hakkun.getItemStackHandler(), item, meta);
						if (slotNo != -1) {
							ItemStack extracted = hakkun.getItemStackHandler().extractItem(slotNo, 1, false);
							// An empty extraction returns quietly with result still false.
							if (extracted == null || extracted.func_190916_E() == 0) {
								return pos;
							}
							setResult(HakkunUtil.place(world, pos.func_177972_a(f), extracted, hakkun));
						} else {
						    log(world, hakkun, HakkunUtil.sayTextLocalized(hakkun,
						            "mc8x9.crab.command.place.notInInventory",
						            HakkunUtil.getItemName(item)));
						}
					} else { // Creative Mode
					    // Placing any of these three blocks in creative mode needs the owner to be
					    // online and pass player.func_189808_dh; otherwise a message is logged and
					    // nothing is placed.
					    Block block = Block.func_149634_a(item);
					    if (block != null && (
						        block.equals(Blocks.field_150483_bI) ||
	                            block.equals(Blocks.field_185777_dd) ||
	                            block.equals(Blocks.field_185776_dc))) {
						    EntityPlayer player = world.func_152378_a(manipulator.getOwnerId());
							if (player == null || !player.func_189808_dh()) {
							    log(world, hakkun, HakkunUtil.sayTextLocalized(hakkun,
                                        "mc8x9.crab.command.place.notInCreativeTab",
                                        HakkunUtil.getItemName(item)));
						        return pos;
						    }
						}
                        // In creative mode the stack is made from nothing, with count 1 and the
                        // requested meta.
                        ItemStack stack = new ItemStack(item, 1, meta);
	                    stack.func_190920_e(1);
                        setResult(HakkunUtil.place(world, pos.func_177972_a(f), stack, hakkun));
                    }
				} else {
				    log(world, hakkun, HakkunUtil.sayTextLocalized(hakkun,
	                        "mc8x9.crab.command.place.doesntExist",
	                        requestedId));
				}
			} else if (manipulator.canSay(this)) {
			    log(world, hakkun, HakkunUtil.sayTextLocalized(hakkun,
                        "mc8x9.crab.command.place.cannotPlace"));
			}
			return pos;
		}
	}
	
	/**
	 * Result is true outside the world; inside, && binds tighter than ||, so it is true only when
	 * the block is neither liquid nor passes world.func_175623_d.
	 */
	public static class CommandIsBlocked extends Command {

		HakkunUtil.Direction direction;
		
		public CommandIsBlocked(HakkunUtil.Direction direction) {
			this.result = false;
			this.direction = direction;
		}

		@Override
		public int getActionCount() {
			return 0;
		}
		
		@Override
		int getTime() {
			return 0;
		}
		
		@Override
		BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			EnumFacing facing = HakkunUtil.getFacing(direction, tileEntity);
			BlockPos newPosition = pos.func_177972_a(facing);
			setResult(
					!WorldUtil.isBlockInWorld(world, newPosition) ||
					!WorldUtil.isLiquidBlock(world, newPosition) && !world.func_175623_d(newPosition));
			return pos;
		}
	}
	
	/**
	 * Takes no ticks but keeps the default action count of 1; the result stays null when the
	 * neighbour is outside the world.
	 */
	public static class CommandInspect extends Command {

		HakkunUtil.Direction direction;
		
		public CommandInspect(HakkunUtil.Direction direction) {
			this.result = null;
			this.direction = direction;
		}

		@Override
		int getTime() {
			return 0;
		}
		
		@Override
		BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			EnumFacing facing = HakkunUtil.getFacing(direction, tileEntity);
			BlockManipulator.inspect(world, pos, facing).ifPresent(this::setResult);
			return pos;
		}
	}
	
	
	/**
	 * Hits living entities in the neighbouring block on the given side; slot 15 of the tile
	 * entity's inventory acts as the held item.
	 */
	public static abstract class CommandAttack extends Command {
		
		
		public CommandAttack() {
			this.result = false;
		}
		
		
		/**
		 * Damage per live entity: 100000 when the slot-15 stack exists and its item passes
		 * func_77616_k for it, 3 otherwise, including an empty slot. Dead entities are skipped but
		 * still counted below.
		 */
		BlockPos attack(World world, BlockPos pos, EnumFacing side,TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			
			BlockPos newPos = pos.func_177972_a(side);
			List<EntityLivingBase> entities = world.func_72872_a(EntityLivingBase.class, new AxisAlignedBB(newPos)) ;
			ItemStack heldItem = tileEntity.getItemStackHandler().getStackInSlot(15);
			for (EntityLivingBase entity : entities) {
				if (!entity.field_70128_L )  {
					if (heldItem != null)	{
					if (heldItem.func_77973_b().func_77616_k(heldItem)) {
					entity.func_70097_a ( new DamageSource("Hakkun"), 100000f );
					} else {
						entity.func_70097_a ( new DamageSource("Hakkun"), 3f );
						}}
				else {
				entity.func_70097_a ( new DamageSource("Hakkun"), 3f );
	                    }
					}
			}
			
			// Any entity found, even one already dead, makes the result true and triggers a sweep
			// around the manipulator.
			if (entities.size() == 0) {
		        if (manipulator.canSay(this)) {
	                log(world, tileEntity, HakkunUtil.sayTextLocalized(tileEntity,
	                        "mc8x9.crab.command.craft.notattack"));
		        }
				setResult(false);
			} else {
				sweep(world, tileEntity, pos);
				setResult(true);
			}
			return pos;
		}
	}
	
	
	public static class CommandAttackForward extends CommandAttack {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			EnumFacing side = tileEntity.getFacing();
			return attack(world, pos, side,tileEntity, manipulator);
		}
	}
	
	public static class CommandAttackUp extends CommandAttack {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			return attack(world, pos, EnumFacing.UP,tileEntity, manipulator);
		}
	}
	
	public static class CommandAttackDown extends CommandAttack {

		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			return attack(world, pos, EnumFacing.DOWN,tileEntity, manipulator);
		}
	}
	
	//inventory command
	
	public static class CommandSwap  extends Command {
		/**
		 * item and meta select a slot by content; slotNo -1 means no slot was given, and side is
		 * the second slot index.
		 */
		Item item = null;
		int meta = 0;
		int side;
		int slotNo = -1;
		
		/**
		 * Exchanges two slots directly: (3, 7) swaps the stacks in slots 3 and 7.
		 */
		public CommandSwap(int slotNo1, int slotNo2) {
			this.slotNo  = slotNo1;
			side = slotNo2;
			result = false;

		}
		
		public CommandSwap(int itemId, int meta, int side) {
			item = Item.func_150899_d(itemId);
			this.meta = meta;
			this.side = side;
			result = false;
		}
		
		public CommandSwap(String itemName, int meta, int side) {
			// Looks the name up with Item.func_111206_d, not HakkunUtil.getItemByNameOrId as
			// CommandPlace does.
			item = Item.func_111206_d(itemName);
			this.meta = meta;
			this.side = side;
			result = false;
		}
		
		public CommandSwap(JsBlockHakkun.ItemInfo itemInfo, int side) {
			item = Item.func_111206_d(itemInfo.fullName);
			meta = itemInfo.meta;
			this.side = side;
			result = false;
		}
		
		@Override
		BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable hakkun,BlockManipulator manipulator) {
			// The found slot is stored in the field, so executing the same instance again reuses
			// it without searching.
			if (this.slotNo == -1 && item != null) {
				slotNo = InventoryUtil.findItemSlot(hakkun.getItemStackHandler(), item, meta);
			}
			
			if (slotNo == -1) {
				setResult(false);
				return pos;
			}
			
			int slots = hakkun.getItemStackHandler().getSlots();
			// Both indices must lie in 0 … slots-1; otherwise result is false and nothing changes.
			if (slotNo < 0 || slotNo >= slots || side < 0 || side >= slots) {
				setResult(false);
				return pos;
			}
			
			ItemStack newStack = hakkun.getItemStackHandler().getStackInSlot(slotNo);
			ItemStack oldStack = hakkun.getItemStackHandler().getStackInSlot(side);
			
			hakkun.getItemStackHandler().setStackInSlot(slotNo, oldStack);
			hakkun.getItemStackHandler().setStackInSlot(side, newStack);

			setResult(true);

			return pos;
		}
		
	}
	
	/**
	 * Collects item entities in the 3×3×3 box around the block; result is true when any item
	 * entity was found.
	 */
	public static class CommandPickUpItems extends Command {
		
		public CommandPickUpItems() {
			result = false;
		}
		
		@Override
		BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			if (sweep(world, tileEntity, pos) ) {
				setResult(true);
			} else {
				if (manipulator.canSay(this)) {
                    log(world, tileEntity, HakkunUtil.sayTextLocalized(tileEntity,
                            "mc8x9.crab.command.pickItems.cannotPick"));
				}
				setResult(false);
			}
			return pos;
		}
		
	}
	
	/**
	 * putCount is the number of items to move; 0 or less means a whole stack.
	 */
	public static class CommandPutItems extends Command {

		HakkunUtil.Direction direction;
		Item item = null;
		int meta;
		int putCount = 0;
		
		public CommandPutItems(HakkunUtil.Direction direction, int itemId, int meta, int count) {
			this.direction = direction;
			item = Item.func_150899_d(itemId);
			this.meta = meta;
			this.putCount = count;
			result = false;
		}
		
		public CommandPutItems(HakkunUtil.Direction direction, String itemName, int meta, int count) {
			this.direction = direction;
			item = Item.func_111206_d(itemName);
			this.meta = meta;
			this.putCount = count;
			result = false;
		}
		
		public CommandPutItems(HakkunUtil.Direction direction, JsBlockHakkun.ItemInfo info, int count) {
			this.direction = direction;
			item = Item.func_111206_d(info.fullName);
			this.meta = info.meta;
			this.putCount = count;
			result = false;
		}
		
		/**
		 * Repeats while a matching slot exists and putCount stays positive. A neighbouring
		 * IInventory receives as many as it takes and the rest up to putCount is dropped; without
		 * one, items are dropped at the neighbour's corner coordinates.
		 */
		@Override
		BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable hakkun,BlockManipulator manipulator) {
			EnumFacing facing = HakkunUtil.getFacing(direction, hakkun);
			BlockPos dropPos = pos.func_177967_a(facing, 1);
			int slotNo = item != null ? InventoryUtil.findItemSlot(hakkun.getItemStackHandler(), item, meta) : -1;
			if (slotNo != -1) {
				do {
					ItemStack putItemStack = hakkun.getItemStackHandler().getStackInSlot(slotNo);
					int dropSize = 0;
					if (putItemStack != null) {
						TileEntity tile = world.func_175625_s(dropPos);
						if (tile != null && tile instanceof IInventory) {
							IInventory inventory = (IInventory) tile;
							putCount -= InventoryUtil.addItemStackToInventory(putItemStack, putCount, inventory);
							if (putCount > 0) {
								dropSize = putItemStack.func_190916_E() > putCount ? putCount : putItemStack.func_190916_E();
							}
						} else {
							// Trace: putCount 5 with a stack of 3 drops 3 and leaves 2 for the
							// next slot; putCount 0 with a stack of 20 drops all 20, putCount
							// becomes -20 and the loop stops.
							dropSize = putCount > 0 && putCount <= putItemStack.func_190916_E() ? putCount : putItemStack.func_190916_E();
						}
						if (dropSize > 0) {
							putItemStack.func_190920_e(putItemStack.func_190916_E() - dropSize);
							ItemStack drop = putItemStack.func_77946_l();
							drop.func_190920_e(dropSize);
							// The dropped copy gets func_190915_d(5) before the entity is spawned.
							drop.func_190915_d(5);
							EntityItem entityItem = new EntityItem( world, dropPos.func_177958_n(), dropPos.func_177956_o(), dropPos.func_177952_p(), drop);
							world.func_72838_d(entityItem);
							putCount -= dropSize;
						}
					}
					slotNo = item != null ? InventoryUtil.findItemSlot(hakkun.getItemStackHandler(), item, meta) : -1;
				} while(slotNo != -1 && putCount > 0);
				// Result is true whenever a matching slot existed at the start, however many items
				// actually moved.
				setResult(true);
				return pos;
			}
			if (manipulator.canSay(this)) {
                log(world, hakkun, HakkunUtil.sayTextLocalized(hakkun,
                        "mc8x9.crab.command.place.puterror"));
			}
			setResult(false);
			return pos;
		}
	}

	/**
	 * Pulls up to count items of the given item and meta from an IInventory neighbour into the
	 * block's inventory; result is true whenever such a neighbour exists, even if fewer items came
	 * over.
	 */
	public static class CommandTakeItems extends Command {
		
		HakkunUtil.Direction direction;
		Item item = null;
		int meta;
		int count = 0;
		
		public CommandTakeItems(HakkunUtil.Direction direction, int itemId, int meta, int count) {
			this.direction = direction;
			item = Item.func_150899_d(itemId);
			this.meta = meta;
			this.count = count;
			result = false;
		}
		
		public CommandTakeItems(HakkunUtil.Direction direction, String itemName, int meta, int count) {
			this.direction = direction;
			item = Item.func_111206_d(itemName);
			this.meta = meta;
			this.count = count;
			result = false;
		}
		
		public CommandTakeItems(HakkunUtil.Direction direction, JsBlockHakkun.ItemInfo info, int count) {
			this.direction = direction;
			item = Item.func_111206_d(info.fullName);
			this.meta = info.meta;
			this.count = count;
			result = false;
		}
		
		@Override
		BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			EnumFacing facing = HakkunUtil.getFacing(direction, tileEntity);
			BlockPos takePos = pos.func_177967_a( facing, 1 );
			TileEntity tile = world.func_175625_s(takePos);
			if (tile != null && tile instanceof IInventory) {
				IInventory inventory = (IInventory) tile;
				for (int i = 0; i < inventory.func_70302_i_(); ++i) {
					ItemStack stack = inventory.func_70301_a(i);
					if (stack.func_77973_b().equals(item) && stack.func_77960_j() == meta) {
						// Trace: count 10, container stack 25: 10 are split off and 15 stay; if
						// the block takes only 6, the 4 left go back (19 in the slot) and count
						// becomes 4, so the next slots are tried for 4 more.
						if (stack.func_190916_E() > count) {
							ItemStack newStack = stack.func_77946_l();
							newStack.func_190920_e(count);
							stack.func_190920_e(stack.func_190916_E() - count);
							InventoryUtil.addItemStackToInventory(newStack, tileEntity);
							// what the crab has no room for stays in the container
							stack.func_190920_e(stack.func_190916_E() + newStack.func_190916_E());
							count = newStack.func_190916_E();
						} else {
							// Whole-stack case: count 10, slot 7, all 7 accepted leaves the slot
							// empty and count at 3.
							int size = stack.func_190916_E();
							ItemStack newStack = stack.func_77946_l();
							stack.func_190920_e(0);
							InventoryUtil.addItemStackToInventory(newStack, tileEntity);
							stack.func_190920_e(newStack.func_190916_E());
							count -= size - newStack.func_190916_E();
						}
						if (count <= 0 ) break;
					}
				}
				// Items still owed after every slot was scanned produce a message on every call,
				// not through canSay.
				if (count > 0) {
			        log(world, tileEntity, HakkunUtil.sayTextLocalized(tileEntity,
			                "mc8x9.crab.command.place.themall"));
				}
				setResult(true);
				return pos;
			}
	        if (manipulator.canSay(this)) {
	            log(world, tileEntity, HakkunUtil.sayTextLocalized(tileEntity,
	                    "mc8x9.crab.command.take.error"));
	        }
			setResult(false);
			return pos;
		}
	}

	/**
	 * Result stays -1 unless a recipe was found, the materials were present and extraction
	 * succeeded; then it is what addItemStackToInventoryOne returns.
	 */
	public static class CommandCraft extends Command {
		int itemId = -1;
		int meta = 0;
		String itemName = null;
		
		public CommandCraft(String itemName, int meta) {
			this.itemName = itemName;
			this.meta = meta;
			result = -1;
		}

		public CommandCraft(int itemId, int meta) {
			this.itemId = itemId;
			this.meta = meta;
			result = -1;
		}
		
		/**
		 * Drains matching slots in order until the stack's size is met: needing 3 from slots
		 * holding 2 and 5 takes 2, then 1. execute only calls this after calculate has succeeded.
		 */
		private boolean extractItem(ItemStack stack, ItemStackHandler handler) {
			int size = stack.func_190916_E();
			for (int i = 0; i < handler.getSlots(); ++i) {
				ItemStack s = handler.getStackInSlot(i);
				if (s != null && InventoryUtil.equalsItem(s.func_77973_b(), stack.func_77973_b())) {
					if (s.func_190916_E() >= size) {
						handler.extractItem(i, size, false);
						return true;
					} else {
						size -= s.func_190916_E();
						handler.extractItem(i, s.func_190916_E(), false);
					}
				}
			}
			
			return false;
		}
		
		/**
		 * Recipe inputs arrive as ItemStack arrays, single ItemStacks, Lists of alternatives, or
		 * null for empty grid cells; nulls are skipped and other types only logged.
		 */
		private boolean extractItem(Object[] items, ItemStackHandler handler ) {
			for (Object o : items) {
				if (o instanceof ItemStack[] ) {
					for (ItemStack stack : (ItemStack[]) o ) {
						if (!extractItem(stack, handler ) ) {
							return false;
						}
					}		
				} else if (o instanceof ItemStack) {
					ItemStack stack = (ItemStack) o;
					if (!extractItem(stack, handler ) ) {
						return false;
					}
				} else if (o instanceof List) {
					// An ore entry lists alternatives: the first one held in full is taken.
					boolean extracted = false;
					for (Object oo : (List<?>) o) {
						if (oo instanceof ItemStack) {
							ItemStack stack = (ItemStack) oo;
							if (hasItem(stack, handler)) {
								extracted = extractItem(stack, handler);
								break;
							}
						} else {
							Logger.debug("%s:%s", oo.getClass(), oo.toString());
						}
					}
					if (!extracted) {
						return false;
					}
				} else if (o != null) {
					Logger.debug("%s:%s", o.getClass(), o.toString());
				}
			}
			return true;
		}
		
		/**
		 * Whether the handler holds at least as many items of the stack's kind as the stack has.
		 */
		private boolean hasItem(ItemStack stack, ItemStackHandler handler) {
			int size = 0;
			for (int i = 0; i < handler.getSlots(); ++i) {
				ItemStack s = handler.getStackInSlot(i);
				if (s != null && InventoryUtil.equalsItem(s.func_77973_b(), stack.func_77973_b())) {
					size += s.func_190916_E();
				}
			}
			return size >= stack.func_190916_E();
		}
		
		/**
		 * Subtracts each ingredient from the inventory totals and fails as soon as one goes
		 * negative, so extraction only starts when all are present. Of an ore entry's
		 * alternatives, the first one present counts.
		 */
		private boolean calculate(Object[] items, HashMap<Item, Integer> itemsum) {
			// itemsum is consumed as the loop goes, so repeated ingredients add up: with 4 planks
			// held, three one-plank cells leave 1 and a fifth cell would fail.
			for (Object o : items) {
				if (o instanceof ItemStack[] ) {
					for (ItemStack stack : (ItemStack[]) o ) {
						Integer num = Optional.ofNullable(itemsum.get(stack.func_77973_b())).orElse(0);
						num = num - stack.func_190916_E();
						if (num < 0) {
							return false;
						}
						itemsum.put(stack.func_77973_b(), num);
					}		
				} else if (o instanceof ItemStack) {
					ItemStack stack = (ItemStack) o;
					Integer num = Optional.ofNullable(itemsum.get(stack.func_77973_b())).orElse(0);
					num = num - stack.func_190916_E();
					if (num < 0) {
						return false;
					}
					itemsum.put(stack.func_77973_b(), num);
				} else if (o instanceof List) {
					boolean found = false;
					for (Object oo : (List<?>) o) {
						if (oo instanceof ItemStack) {
							ItemStack stack = (ItemStack) oo;
							Integer num = Optional.ofNullable(itemsum.get(stack.func_77973_b())).orElse(0);
							num = num - stack.func_190916_E();
							if (num < 0) {
								continue;
							}
							itemsum.put(stack.func_77973_b(), num);
							found = true;
							break;
						} else {
							Logger.debug("%s:%s", oo.getClass(), oo.toString());
						}
					}
					if (!found) {
						return false;
					}
				} else if (o != null) {
					Logger.debug("%s:%s", o.getClass(), o.toString());
				}
			}
			return true;
		}
		
		@Override
		BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity,
				BlockManipulator manipulator) {
			// A non-negative id takes precedence over the name.
			Item craftedItem = itemId >= 0 ? Item.func_150899_d(itemId) : HakkunUtil.getItemByNameOrId(itemName);
			// Totals are keyed by Item alone, so stacks that differ only in meta are added
			// together.
			HashMap<Item, Integer> itemsum = new HashMap<>();
			for (int i = 0; i < tileEntity.getItemStackHandler().getSlots(); ++i) {
				ItemStack itemStack = tileEntity.getItemStackHandler().getStackInSlot(i);
				if (itemStack != null) {
					Integer num = itemsum.get(itemStack.func_77973_b());
					if (num == null) {
						itemsum.put(itemStack.func_77973_b(), itemStack.func_190916_E());
					} else {
						itemsum.put(itemStack.func_77973_b(), num + itemStack.func_190916_E());
					}
				}
			}
			
			boolean foundRecipe = false;
			// Only the first recipe with this output and a shaped ingredient list is tried; the
			// break stops the search even if it lacks materials. Shapeless ones are passed over.
			for (IRecipe irecipe : CraftingManager.func_77594_a().func_77592_b() ) {
				if (irecipe.func_77571_b() != null && InventoryUtil.equalsItem(irecipe.func_77571_b().func_77973_b(), craftedItem)) {
					Object[] items = null; 
					if (irecipe instanceof ShapedOreRecipe) {
						ShapedOreRecipe shapedOreRecipe = (ShapedOreRecipe) irecipe;
						items = shapedOreRecipe.getInput();
					} else if (irecipe instanceof ShapedRecipes) {
						ShapedRecipes shapedRecipes = (ShapedRecipes) irecipe;
						items = shapedRecipes.field_77574_d;
					} 
						
					if (items != null) {
						foundRecipe = true;
						if (calculate(items, itemsum)) {
							if (extractItem(items, tileEntity.getItemStackHandler())) {
								// The crafted stack always has count 1 with the requested meta,
								// whatever amount the recipe itself yields.
								ItemStack itemStack = new ItemStack(craftedItem, 1, meta);
								result = InventoryUtil.addItemStackToInventoryOne(itemStack, tileEntity.getItemStackHandler());
							}	
						} else {
							crabLog(HakkunUtil.sayTextLocalized(tileEntity,
									"mc8x9.crab.command.craft.noMaterials"));
						}
						break;
					}
				}
			}
			
			// Only a missing recipe or missing materials are reported, and only to the script and
			// debug logs, not to chat.
			if (!foundRecipe) {
				crabLog(HakkunUtil.sayTextLocalized(tileEntity,
						"mc8x9.crab.command.craft.noRecipe",
						HakkunUtil.getItemName(craftedItem)));
			}
			
			return pos;
		}
	}
	
	/**
	 * Holds the queue for tick updates; with tick 20 its callback runs on the 20th call after it
	 * starts, and with 0 in the same call.
	 */
	public static class CommandSleep extends Command {

		int tick;
		
		public CommandSleep(int tick) {
			this.tick = tick;
		}

		@Override
		public int getActionCount() {
			return 0;
		}
		
		@Override
		int getTime() {
			return tick;
		}
		
		public BlockPos execute(World world, BlockPos pos,IBlockState blockState, TileEntityManipulable tileEntity,BlockManipulator manipulator) {
			setResult(true);
			return pos;
		}
	}
	
	public static class CommandSay extends Command {

		/**
		 * The players' box spans range in every direction, a cube 32 blocks wide centred near pos.
		 */
		final int range  = 16;
		String message;
		
		public CommandSay(String message) {
			this.message = message;
		}
		
		public BlockPos execute(World world, BlockPos pos,IBlockState blockState, TileEntityManipulable tileEntity,BlockManipulator manipulator) {
			// The speaker prefix is the tile entity's custom name, shown in angle brackets before
			// the message.
			String text = "<" + tileEntity.getCustomName() + "> " + message;
			TextComponentString chatMessage = new TextComponentString(text);
			world.func_72872_a(EntityPlayer.class, new AxisAlignedBB(pos.func_177958_n() - range, pos.func_177956_o() - range, pos.func_177952_p() - range, pos.func_177958_n() + range, pos.func_177956_o() + range, pos.func_177952_p() + range)).forEach(p -> p.func_145747_a(chatMessage));
			setResult(true);
			return pos;
		}
	}
	
	/**
	 * side is turned into a facing by HakkunUtil.getFacing; an unrecognised side leaves result
	 * false and changes nothing.
	 */
	public static class CommandSetRedStoneOutput extends Command {

		String side;
		int level;
		
		public CommandSetRedStoneOutput(String side, int level) {
			this.side = side;
			this.level = level;
			this.result = false;
		}
		
		@Override
		int getTime() {
			return 0;
		}
		
		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			EnumFacing facing = HakkunUtil.getFacing(tileEntity, side);
			if (facing != null) {
				// The output is stored under the facing's func_176745_a index.
				tileEntity.setRedStoneOutput(facing.func_176745_a(), this.level);
				result = true;
			}
			return pos;
		}

	}

	/**
	 * Result stays 0 when the side string yields no facing.
	 */
	public static class CommandGetRedStoneInput extends Command {

		String side;
		
		public CommandGetRedStoneInput(String side) {
			this.side = side;
			this.result = 0;
		}

		@Override
		public int getActionCount() {
			return 0;
		}
		
		@Override
		int getTime() {
			return 0;
		}
		
		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
			EnumFacing facing = HakkunUtil.getFacing(tileEntity, this.side);
			if (facing != null) {
				result = tileEntity.getRedstoneInput(facing.func_176745_a());
			}
			return pos;
		}

	}
	
	/**
	 * With no facing given it acts toward the tile entity's facing.
	 */
	public static class CommandUse extends Command {

		private EnumFacing facing;
		
		public CommandUse(EnumFacing facing) {
			this.facing = facing;
			result = 0;
		}
		
		@Override
		public BlockPos execute(World world, BlockPos pos, IBlockState blockState, TileEntityManipulable tileEntity, BlockManipulator manipulator) {
		    EnumFacing f = this.facing == null ? tileEntity.getFacing() : this.facing;
			BlockPos newPos = pos.func_177972_a(f);
			IBlockState state = world.func_180495_p(newPos);
            Block block = state.func_177230_c();
            block.func_176201_c(state);
            // The block's method is called with a Fake8x9Player built from the world cast to
            // WorldServer; its return value replaces the default result of 0.
            setResult(block.func_180639_a(world, newPos, state,
                    new Fake8x9Player((WorldServer) world, tileEntity), EnumHand.MAIN_HAND,
                    tileEntity.getFacing(), newPos.func_177958_n(), newPos.func_177956_o(), newPos.func_177952_p()));
			return pos;
		}

	}
}
