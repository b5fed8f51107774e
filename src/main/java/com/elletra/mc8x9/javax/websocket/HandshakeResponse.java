/*
 * Exposes handshake response headers as name-to-values lists, plus the Sec-WebSocket-Accept header
 * name.
 */
package com.elletra.mc8x9.javax.websocket;

import java.util.List;
import java.util.Map;

public interface HandshakeResponse {

    String SEC_WEBSOCKET_ACCEPT = "Sec-WebSocket-Accept";

    Map<String, List<String>> getHeaders();
}
