package com.elletra.mc8x9.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.debug.DebugFrame;

/**
 * Passes each line change on to the listener; nothing else is observed. An exception thrown by the
 * listener goes through to the script and ends it there, which is how a stop request takes effect
 * between lines.
 */
public class ObservingDebugFrame implements DebugFrame {
	private final ObservingDebugger.LineChangeListener lineChangeListener;

	ObservingDebugFrame(ObservingDebugger.LineChangeListener lineChangeListener) {
		this.lineChangeListener = lineChangeListener;
	}

	public @Override void onLineChange(Context cx, int lineNumber) {
		// A null listener makes the frame do nothing, so one can be handed out when nobody
		// listens.
		if (lineChangeListener != null) {
			lineChangeListener.onLineChanged(lineNumber);
		}
	}

	/**
	 * Calls, exceptions, exits and debugger statements pass through unobserved.
	 */
	public @Override void onEnter(Context cx, Scriptable activation, Scriptable thisObj, Object[] args) {
	}

	public @Override void onExceptionThrown(Context cx, Throwable ex) {
	}

	public @Override void onExit(Context cx, boolean byThrow, Object resultOrException) {
	}

	public @Override void onDebuggerStatement(Context cx) {
	}
}
