/*
 * Response message tagged "error" that reports a crab's failed run: the message, how many actions
 * ran and the run time, all set once by the constructor.
 */
package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class RunErrorRes extends BaseProtocol {
	String crabUuid;
	String message;
	int actionCount;
	long runTime;

	public RunErrorRes(String crabUuid, String message, int actionCount, long runTime) {
		this.cmd = "error";
		this.message = message;
		this.crabUuid = crabUuid;
		this.actionCount = actionCount;
		this.runTime = runTime;
	}
}
