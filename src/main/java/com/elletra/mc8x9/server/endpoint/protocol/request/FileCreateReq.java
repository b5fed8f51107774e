package com.elletra.mc8x9.server.endpoint.protocol.request;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

/**
 * Request ("filecreate" or "fileupdate") to write a program file with the given source.
 */
public class FileCreateReq extends BaseProtocol {
	String playerUuid;
	/**
	 * Any field absent from the JSON stays null.
	 */
	String fname;
	String source;

	public String getPlayerUuid() {
		return playerUuid;
	}

	public String getFname() {
		return fname;
	}

	public String getSource() {
		return source;
	}
}
