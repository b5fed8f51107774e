/*
 * Produces InterruptibleContext objects and enforces their time limit. The start time is set on
 * each top-level call, and an instruction-count callback throws once the limit has passed.
 */
package com.elletra.mc8x9.javascript;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.WrappedException;

public class InterruptibleContextFactory extends ContextFactory {
	protected Context makeContext() {
		InterruptibleContext cx = new InterruptibleContext(this);
		// The callback fires roughly every 10000 instructions, so an overrun is noticed only at
		// that granularity.
		cx.setInstructionObserverThreshold(10000);
		return cx;
	}

	protected void observeInstructionCount(Context cx, int instructionCount) {
		InterruptibleContext icx = (InterruptibleContext) cx;
		long currentTime = System.currentTimeMillis();
		// A timeout of 0 or less disables the check. For example, a timeout of 5000 with 5001 ms
		// elapsed throws, and wrapping InterruptedException lets callers tell this apart from
		// script errors.
		if (icx.shouldInterrupt && icx.interruptTimeout > 0L && currentTime - icx.startTime > icx.interruptTimeout) {
			// throw an error to interrupt
			throw new WrappedException(new InterruptedException());
		}
	}

	protected Object doTopCall(Callable callable, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		InterruptibleContext icx = (InterruptibleContext) cx;
		icx.startTime = System.currentTimeMillis();
		return super.doTopCall(callable, cx, scope, thisObj, args);
	}

}
