package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

/**
 * Answer to "fileget"; source stays null when the file does not exist.
 */
public class FileRes extends BaseProtocol {
	String playerUuid;
	String fname;
	String source;

	public FileRes() {
		// Carries the same cmd as the request it answers.
		this.cmd = "fileget";
	}

	public void setPlayerUuid(String playerUuid) {
		this.playerUuid = playerUuid;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
