/*
 * Response message tagged "run_finished" that holds the crab identifier, the count of actions
 * performed and the run time, all set once by the constructor.
 */
package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class RunFinishedRes extends BaseProtocol {
	String crabUuid;
	int actionCount;
	long runTime;

	public RunFinishedRes(String crabUuid, int actionCount, long runTime) {
		this.cmd = "run_finished";
		this.crabUuid = crabUuid;
		this.actionCount = actionCount;
		this.runTime = runTime;
	}
}
