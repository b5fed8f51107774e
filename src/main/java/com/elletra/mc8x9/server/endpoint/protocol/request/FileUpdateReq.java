package com.elletra.mc8x9.server.endpoint.protocol.request;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

/**
 * Request ("fileget" or "filedelete") naming one program file of a player.
 */
public class FileUpdateReq extends BaseProtocol {
	/**
	 * Despite the class name, this serves get and delete; writes use FileCreateReq.
	 */
	String playerUuid;
	String fname;

	public String getPlayerUuid() {
		return playerUuid;
	}

	public String getFname() {
		return fname;
	}
}
