/*
 * Response message tagged "loginFailed" with a player name and a reason; both fields are private
 * and have no getters, so only the constructor sets them.
 */
package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class LoginFailedRes extends BaseProtocol {
	private String message;
	private String playerName;

	public LoginFailedRes(String playerName, String message) {
		this.cmd = "loginFailed";
		this.message = message;
		this.playerName = playerName;
	}
	
}
