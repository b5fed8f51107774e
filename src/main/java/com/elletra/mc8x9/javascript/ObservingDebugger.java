package com.elletra.mc8x9.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.debug.DebugFrame;
import org.mozilla.javascript.debug.DebuggableScript;
import org.mozilla.javascript.debug.Debugger;

public class ObservingDebugger implements Debugger {
	private DebugFrame debugFrame = null;
	private LineChangeListener lineChangeListener = null;

	ObservingDebugger() {}

	public @Override DebugFrame getFrame(Context cx, DebuggableScript fnOrScript) {
		if (null == debugFrame) {
			debugFrame = new ObservingDebugFrame(lineChangeListener);
		}
		return debugFrame;
	}

	public @Override void handleCompilationDone(Context cx, DebuggableScript fnOrScript, String source) {
		// Can't think of anything meaningful to do with this for now
	}

	public void setLineChangeListener(LineChangeListener listener) {
		this.lineChangeListener = listener;
	}

	public interface LineChangeListener {
		/**
		 * A line in the JS program has changed
		 * @param lineNumber
		 */
		void onLineChanged(int lineNumber);
	}
}
