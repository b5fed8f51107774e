/*
 * Request data for running a program: which player and crab, the program's name and its source
 * text. Unlike the other requests it does not extend BaseProtocol, so it has no cmd field. All
 * four fields stay null until set.
 */
package com.elletra.mc8x9.server.endpoint.protocol.request;

public class RunReq {
	String playerUuid;
	String crabUuid;
	String programName;
	String source;

	public String getPlayerUuid() {
		return playerUuid;
	}

	public void setPlayerUuid(String playerUuid) {
		this.playerUuid = playerUuid;
	}

	public String getCrabUuid() {
		return crabUuid;
	}

	public void setCrabUuid(String crabUuid) {
		this.crabUuid = crabUuid;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
