/*
 * Response message tagged "run_started" that repeats the crab identifier, program name and source
 * text given to its one constructor.
 */
package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class RunStartedRes extends BaseProtocol {
	String crabUuid;
	String programName;
	String source;

	public RunStartedRes(String crabUuid, String programName, String source) {
		this.cmd = "run_started";
		this.crabUuid = crabUuid;
		this.programName = programName;
		this.source = source;
	}
}
