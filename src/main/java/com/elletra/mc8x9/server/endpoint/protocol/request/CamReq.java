package com.elletra.mc8x9.server.endpoint.protocol.request;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

/**
 * Request ("camera") to move a player to look at a crab from distance r.
 */
public class CamReq extends BaseProtocol {
	String playerUuid;
	String crabUuid;
	/**
	 * Gson leaves it at 0 when the JSON omits it.
	 */
	float r;

	public String getPlayerUuid() {
		return playerUuid;
	}

	public String getCrabUuid() {
		return crabUuid;
	}

	public float getR() {
		return r;
	}
}
