/*
 * Evaluates an EvalScriptEvent's code with a Nashorn engine built in strict mode, with Java access
 * and syntax extensions turned off. The handler finds the crab's manipulator, makes fresh bindings
 * from a copy of the engine scope plus a log object, and runs eval on the shared pool. The outcome
 * is reported straight from the worker thread, while onSubmitted is called on the handler's own
 * thread.
 */
package com.elletra.mc8x9.javascript;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.events.EvalScriptEvent;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;

import java.util.concurrent.Future;

import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

import jdk.nashorn.api.scripting.NashornScriptEngineFactory;

import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class NashornEngine extends JavascriptEngine {

	private final ScriptEngine engine;

	public NashornEngine(World world) {
		super(world);
		NashornScriptEngineFactory factory = new NashornScriptEngineFactory();
		engine = factory.getScriptEngine("-strict", "--no-java", "--no-syntax-extensions");
		Logger.debug("Started JavascriptEngine: Nashorn");
		// Shares the static instance field with RhinoEngine, so the engine constructed last is the
		// one the handler finds.
		instance = this;
	}

  private static boolean hasInstance() {
  	return instance != null;
  }

	private static NashornEngine getInstance() {
		return (NashornEngine)instance;
	}

	public static void onEvalScript(EvalScriptEvent event) {
		if (!hasInstance()) {
			event.getCallback().onError("JavaScript engine not running", 0);
			return;
		}

		NashornEngine self = getInstance();
		ScriptEngine engine = self.engine;

		BlockManipulator manipulator = ManipulatorsRepository.find(event.getCrabUuid()).orElse(null);
		if (manipulator != null) {
			// Copying into new bindings keeps each run's log and any globals the script defines
			// out of the engine's own scope.
			Bindings bindings = engine.createBindings();
			bindings.putAll(engine.getBindings(ScriptContext.ENGINE_SCOPE));

			bindings.put("log", event.getLog());

			Logger.debug("NashornEngine: onRunCommand");

			Future<?> task = self.pool.submit(() -> {
				long startTime = System.currentTimeMillis();
					try {
						engine.eval(event.getCode(), bindings);
						event.getCallback().onFinished(System.currentTimeMillis() - startTime);
					} catch (ScriptException e) {
						e.printStackTrace();
						event.getCallback().onException(e, System.currentTimeMillis() - startTime);
					} catch (Exception e) {
						// A cancellation or interruption is reported with timeout set to false and
						// with line and column both 0.
						if (e.getCause() instanceof InterruptedException) {
							event.getCallback().onInterrupted(false, 0, 0, System.currentTimeMillis() - startTime);
						} else {
							e.printStackTrace();
							event.getCallback().onError(e.getMessage(), System.currentTimeMillis() - startTime);
						}
				}
			});
			event.getCallback().onSubmitted(task);
		} else {
			event.getCallback().onError("Entity not found", 0);
		}
	}
}
