/*
 * Rhino context that carries a time limit in milliseconds, a start time and an on/off flag.
 * InterruptibleContextFactory reads these on each instruction check to decide whether to stop the
 * running script.
 */
package com.elletra.mc8x9.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;

public class InterruptibleContext extends Context {

	long startTime;
	boolean shouldInterrupt = true;
	long interruptTimeout;

	InterruptibleContext(ContextFactory factory) {
		super(factory);
	}

	public void setInterruptTimeout(long time) {
		interruptTimeout = time;
	}

	public void resetInterruptTimer() {
		startTime = System.currentTimeMillis();
		shouldInterrupt = true;
	}

	public void stopInterruptionTimer() {
		shouldInterrupt = false;
	}

	public void startInterruptionTimer(boolean reset) {
		if (reset) {
			resetInterruptTimer();
		} else {
			shouldInterrupt = true;
		}
	}
}
