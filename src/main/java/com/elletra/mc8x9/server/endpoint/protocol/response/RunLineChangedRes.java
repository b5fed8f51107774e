/*
 * Response message tagged "line_changed" with a crab identifier, a line number and an action
 * count; the constructor takes actionCount before line.
 */
package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class RunLineChangedRes extends BaseProtocol {
	String crabUuid;
	int line;
	int actionCount;

	public RunLineChangedRes(String crabUuid, int actionCount, int line) {
		this.cmd = "line_changed";
		this.crabUuid = crabUuid;
		this.actionCount = actionCount;
		this.line = line;
	}
}
