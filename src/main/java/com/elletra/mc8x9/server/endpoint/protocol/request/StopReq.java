/*
 * Request message naming one crab by identifier; no constructor sets cmd, so it keeps
 * BaseProtocol's value.
 */
package com.elletra.mc8x9.server.endpoint.protocol.request;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class StopReq extends BaseProtocol {;
	String crabUuid;

	public String getCrabUuid() {
		return crabUuid;
	}

	public void setCrabUuid(String uuid) {
		this.crabUuid = uuid;
	}
	
}
