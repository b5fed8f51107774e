/*
 * Response message tagged "message" with text, an optional type and an optional crab identifier.
 * Each constructor chains to the one before it and adds one field: (message), then (message,
 * type), then (crabUuid, message, type). Only message has accessors.
 */
package com.elletra.mc8x9.server.endpoint.protocol.response;

import com.elletra.mc8x9.server.endpoint.protocol.BaseProtocol;

public class MessageRes extends BaseProtocol {
	private String message;
	private String type;
	String crabUuid;

	public MessageRes() {
		this.cmd = "message";
	}

	public MessageRes(String message) {
		this.cmd = "message";
		this.message = message;
	}

	public MessageRes(String message, String type) {
		this(message);
		this.type = type;
	}

	public MessageRes(String crabUuid, String message, String type) {
		this(message, type);
		this.crabUuid = crabUuid;
	}


	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
