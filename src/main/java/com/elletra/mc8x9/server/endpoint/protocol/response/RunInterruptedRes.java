/*
 * Response message tagged "run_interrupted" that records a crab's stopped run: the line it
 * reached, the actions done, the run time and a timeout flag.
 */
package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class RunInterruptedRes extends BaseProtocol {
	String crabUuid;
	int line;
	int actionCount;
	long runTime;
	boolean timeout;

	/**
	 * The arguments come in the order timeout, actionCount, line, runtime, which differs from the
	 * field order.
	 */
	public RunInterruptedRes(String crabUuid, boolean timeout, int actionCount, int line, long runtime) {
		this.cmd = "run_interrupted";
		this.crabUuid = crabUuid;
		this.actionCount = actionCount;
		this.line = line;
		this.runTime = runtime;
		this.timeout = timeout;
	}
}
