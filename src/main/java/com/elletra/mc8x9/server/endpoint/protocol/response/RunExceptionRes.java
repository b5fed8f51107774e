package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

import javax.script.ScriptException;

/**
 * Sent when a script throws. The exception's message, line and column are copied into plain
 * fields, because Gson cannot write the exception itself.
 */
public class RunExceptionRes extends BaseProtocol {
	String crabUuid;
	String message;
	int line;
	int column;
	int actionCount;
	long runTime;

	public RunExceptionRes(String crabUuid, int actionCount, ScriptException e, long runTime) {
		this.cmd = "exception";
		this.crabUuid = crabUuid;
		// ScriptException's message also carries the file name and position when they are known.
		this.message = e.getMessage();
		// These are -1 when the position is unknown, and are sent as they are.
		this.line = e.getLineNumber();
		this.column = e.getColumnNumber();
		this.actionCount = actionCount;
		this.runTime = runTime;
	}
}
