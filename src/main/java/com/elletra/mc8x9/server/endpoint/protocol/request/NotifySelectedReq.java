/*
 * Request message that pairs a player identifier with a crab identifier, both unchecked strings;
 * no constructor sets cmd, so it keeps BaseProtocol's value.
 */
package com.elletra.mc8x9.server.endpoint.protocol.request;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class NotifySelectedReq extends BaseProtocol {;
	String playerUuid;
	String crabUuid;

	public String getCrabUuid() {
		return crabUuid;
	}

	public void setCrabUuid(String uuid) {
		this.crabUuid = uuid;
	}

	public String getPlayerUuid() {
		return playerUuid;
	}

	public void setPlayerUuid(String playerUuid) {
		this.playerUuid = playerUuid;
	}
	

}
