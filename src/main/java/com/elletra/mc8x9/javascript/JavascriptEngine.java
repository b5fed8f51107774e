/*
 * Base for the script engines. It holds the world, a cached pool of daemon worker threads that
 * evaluations run on, and the static instance field that subclass constructors fill. Thread
 * numbers come from one counter shared by all engines, so each new thread gets the next number.
 */
package com.elletra.mc8x9.javascript;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.World;

public class JavascriptEngine {

	protected static JavascriptEngine instance;

	protected final World world;
	protected final ExecutorService pool;

	protected static AtomicInteger ids = new AtomicInteger();

	public JavascriptEngine(World world) {
		this.world = world;
		this.pool = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "Rhino JS Execution Thread " + ids.incrementAndGet());
			thread.setDaemon(true); // This way, this executor does not prevent the server from
			                        // stopping
			return thread;
		});
	}

}
