/*
 * Runs script code from an EvalScriptEvent in Rhino on the base class's worker pool. The script
 * sees the crab manipulator, its owner, a log and two storage objects. The handler submits one
 * JSTask per event, and the task builds its own context and scope, evaluates the code, and posts
 * exactly one outcome through Threading.postToServerThread. Interruption comes either from the
 * factory's time limit or from cancelling the returned Future.
 */
package com.elletra.mc8x9.javascript;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.database.HakkunWorldSavedData;
import com.elletra.mc8x9.events.EvalScriptEvent;
import com.elletra.mc8x9.javascript.wrappers.JsBlockHakkun;
import com.elletra.mc8x9.javascript.wrappers.JsEntityPlayer;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.util.Threading;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Future;

import javax.script.ScriptException;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.WrappedException;

@Mod.EventBusSubscriber
public class RhinoEngine extends JavascriptEngine {

	private static ContextFactory contextFactory = new InterruptibleContextFactory();

	public RhinoEngine(World world) {
		super(world);
		Logger.debug("Started JavascriptEngine: Rhino");
		instance = this;
	}

 	private static boolean hasInstance() {
 		return instance != null;
 	}

	private static RhinoEngine getInstance() {
		return (RhinoEngine)instance;
	}

  /**
   * Only lookup and submission happen here, and evaluation runs on a pool thread. Every outcome
   * from this method is posted to the server thread rather than called directly.
   */
  @SubscribeEvent
	public static void onEvalScript(EvalScriptEvent event) {
		if (!hasInstance()) {
			Threading.postToServerThread(() -> event.getCallback().onError("JavaScript engine not running", 0));
			return;
		}

		RhinoEngine self = getInstance();
		World world = self.world;
		// The player can be null if not in this world; logging handles that, and localStorage is
		// found by the crab's owner in the engine's world.
		UUID ownerId = UUID.fromString(event.getPlayerUuid());
		EntityPlayer player = world.func_152378_a(ownerId);
		BlockManipulator manipulator = ManipulatorsRepository.find(event.getCrabUuid()).orElse(null);

		if (manipulator != null) {
			Logger.debug("RhinoEngine: onRunCommand by %s", player != null ? player.func_70005_c_() : "unknown player");

			// Submission returns at once. The Future handed to onSubmitted lets the listener
			// cancel the run, which reaches the script only if cancel is asked to interrupt the
			// thread.
			Future<?> task = self.pool.submit(new JSTask(player, ownerId, manipulator, event.getCode(), event.getLog(), event.getCallback()));
			Threading.postToServerThread(() -> event.getCallback().onSubmitted(task));
		} else {
			Threading.postToServerThread(() -> event.getCallback().onError("Entity not found", 0));
		}
	}

	private static class JSTask implements Runnable {
		EntityPlayer player;
		UUID ownerId;
		BlockManipulator manipulator;
		String code;
		EvalScriptEvent.Log log; 
		EvalScriptEvent.TaskListener callback;

		JSTask(EntityPlayer player, UUID ownerId, BlockManipulator manipulator, String code, EvalScriptEvent.Log log, EvalScriptEvent.TaskListener callback) {
			this.player = player;
			this.ownerId = ownerId;
			this.manipulator = manipulator;
			this.code = code;
			this.log = log;
			this.callback = callback;
		}

		public void run() {
			ObservingDebugger observingDebugger = new ObservingDebugger();
			// Enters a fresh context bound to this pool thread. The cast holds because
			// contextFactory builds InterruptibleContext, and the finally block must exit the
			// context on this same thread.
			InterruptibleContext cx = (InterruptibleContext)contextFactory.enterContext();
			cx.setLanguageVersion(Context.VERSION_ES6);

			long startTime = System.currentTimeMillis();

			// Set to array 0 for pass by reference
			final boolean executionTimeout[] = {false};
			final LineChangedTimer lineChangedTimer = new LineChangedTimer(400L, 3);

			try {
		
				cx.setWrapFactory(new EnhancedWrapFactory());
		
				Scriptable sharedScope = cx.initSafeStandardObjects();
				ScriptableObject.defineProperty(sharedScope, "print", new BaseFunction(){
					public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args){
						// Only the first argument is logged; print() logs an empty line.
						log.info(args.length > 0 ? String.valueOf(args[0]) : "");
						return null;
					}
				}, ScriptableObject.DONTENUM);

				// Per-run global scope: names the script defines land here, lookups fall back to
				// the standard objects through the prototype, and the null parent makes it the top
				// scope.
				Scriptable scope = cx.newObject(sharedScope);
				scope.setPrototype(sharedScope);
				scope.setParentScope(null);
		
				Object wrappedOutCrab = Context.javaToJS(new JsBlockHakkun(player, manipulator, cx, scope, log), scope);
				ScriptableObject.putProperty(scope, "crab", wrappedOutCrab);
		
				Object wrappedOutOwner = Context.javaToJS(new JsEntityPlayer(player, manipulator, cx, log), scope);
				ScriptableObject.putProperty(scope, "owner", wrappedOutOwner);

				Object wrappedOutLog = Context.javaToJS(log, scope);
				ScriptableObject.putProperty(scope, "console", wrappedOutLog);

				// localStorage comes from world saved data keyed by the owner's UUID, while
				// sessionStorage comes from the manipulator.
				Object wrappedLocalStorage = Context.javaToJS(HakkunWorldSavedData.getHakkunStorage(getInstance().world, ownerId), scope);
				ScriptableObject.putProperty(scope, "localStorage", wrappedLocalStorage);

				Object wrappedSessionStorage = Context.javaToJS(manipulator.getSessionStorage(), scope);
				ScriptableObject.putProperty(scope, "sessionStorage", wrappedSessionStorage);

		
				// Measured by the factory from the start time it records when the top-level call
				// begins. Once 5000 ms is exceeded, the next instruction check throws.
				cx.setInterruptTimeout(5000); //default 5 seconds
		
				cx.setDebugger(observingDebugger, 0);
				cx.setGeneratingDebug(true);
				cx.setOptimizationLevel(-1); //Make the script interpreted, nessisary for debugging
		
				// Must be set before evaluateString, because ObservingDebugger passes the listener
				// into the debug frame the first time a frame is requested and reuses that frame
				// afterwards.
				observingDebugger.setLineChangeListener(
						lineNumber -> {
							// Cancelling the Future with interruption sets this flag. Throwing
							// here wraps InterruptedException in a RhinoException subclass, which
							// the first catch block reports as an interruption.
							if (Thread.currentThread().isInterrupted()) {
								throw new WrappedException(new InterruptedException());
							}

							// Throttle line change notifications sent to the server thread
							lineChangedTimer.throttle(() -> {
								Threading.postToServerThread(() -> callback.onLineChanged(lineNumber));
							});
						
						});
		
				cx.evaluateString(scope, code, "Source", 1, null);

				// The elapsed time includes scope setup, since startTime is taken before the try
				// block.
				Threading.postToServerThread(() -> callback.onFinished(System.currentTimeMillis()-startTime));
			} catch (RhinoException e) {
				// Interruption from the timeout or from a cancelled task; it was the timeout when
				// the task was not cancelled and the context's own check still holds.
				if (e.getCause() instanceof InterruptedException) {
					// True only for the time limit: a set interrupt flag means cancellation, and
					// otherwise the context's own condition is rechecked. For example, a timeout
					// of 5000 with startTime 6000 ms ago gives true.
					executionTimeout[0] = !Thread.currentThread().isInterrupted() && cx.shouldInterrupt
							&& cx.interruptTimeout > 0L && System.currentTimeMillis() - cx.startTime > cx.interruptTimeout;
					Threading.postToServerThread( () -> callback.onInterrupted(executionTimeout[0], e.lineNumber(), e.columnNumber(), System.currentTimeMillis()-startTime));
				} else {
					e.printStackTrace();
					// Other Rhino errors become a javax.script.ScriptException with message,
					// source name, line and column, the same type NashornEngine passes to
					// onException.
					Threading.postToServerThread(() ->
						callback.onException(
							new ScriptException(
								e.getMessage(),
								e.sourceName(),
								e.lineNumber(),
								e.columnNumber()),
							System.currentTimeMillis()-startTime));
				}
			} catch (Exception | Error err) {
				// Error is caught too, so failures such as a StackOverflowError from deep
				// recursion still reach the callback.
				err.printStackTrace();
				Threading.postToServerThread(() -> callback.onError(err.getMessage(), System.currentTimeMillis()-startTime));

			}  finally {
				lineChangedTimer.timer.cancel();
				Context.exit();
			}
		}

		/**
		 * Time based action timer which allows throttling of any actions
		 * which need taken while a provided inner annonymous classe runs.
		 */
		static class LineChangedTimer {
			Timer timer = new Timer();
			int remainingActions; 
			int actionsUntilThrottle;
			long time;

			LineChangedTimer(long milliseconds, int actionsUntilThrottle) {
				time = milliseconds;
				this.actionsUntilThrottle = actionsUntilThrottle;
				this.remainingActions = actionsUntilThrottle;
			}

			// Synchronized with the timer's reset, so that a reset is neither lost nor unseen.
			synchronized void throttle(ThrottledAction action) {
				// A full count means no window is open, so this starts one whose timer task
				// restores the count after the given time. With 3 and 400: calls one to three run
				// and drop the count to 0, a fourth call within 400 ms is skipped, and after the
				// reset the next call opens a new window.
				if (remainingActions == actionsUntilThrottle) {
					timer.cancel();
					timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							synchronized (LineChangedTimer.this) {
								remainingActions = actionsUntilThrottle;
							}
						}
					}, time);
				}
	
				// Once remainingActions reaches zero, actions are skipped until the timer resets it.
				if (remainingActions > 0) {
					--remainingActions;
					action.run();
				}
			}

			interface ThrottledAction {
				void run();
			}
		}
	}
}
