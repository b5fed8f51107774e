package com.elletra.mc8x9.org.eclipse.jetty.websocket.servlet;

/**
 * Custom Creation of WebSocket implementation class instances.
 * @see {@link org.eclipse.jetty.websocket.servlet.WebSocketCreator}
 */
public interface WebSocketCreator
{
    /**
     * Create and return a websocket object for the provided request/response handshake.
     * <p>
     * Return null to have the websocket rejected.
     * 
     * @param req
     *            the request details
     * @param resp
     *            the response details
     * @return the websocket object (or null to reject the websocket upgrade process)
     */
    Object createWebSocket(ServletUpgradeRequest req, ServletUpgradeResponse resp);
}
