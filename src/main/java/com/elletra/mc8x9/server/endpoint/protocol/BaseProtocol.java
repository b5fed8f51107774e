package com.elletra.mc8x9.server.endpoint.protocol;

/**
 * Base of every websocket message; cmd is the JSON key that tells message types apart.
 */
public class BaseProtocol {
	/**
	 * Each subclass sets it; requests read it from the incoming JSON.
	 */
	protected String cmd;
}
