/*
 * Request message that holds only a name; nothing here sets cmd, so it keeps the value
 * BaseProtocol gives it.
 */
package com.elletra.mc8x9.server.endpoint.protocol.request;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class LoginReq extends BaseProtocol {
	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
