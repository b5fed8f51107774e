/*
 * Server-side container that extends WebSocketContainer with endpoint registration, from either an
 * annotated endpoint class or a ServerEndpointConfig, each able to fail with DeploymentException.
 */
package com.elletra.mc8x9.javax.websocket.server;

import com.elletra.mc8x9.javax.websocket.DeploymentException;
import com.elletra.mc8x9.javax.websocket.WebSocketContainer;

public interface ServerContainer
        extends WebSocketContainer {

    void addEndpoint(Class<?> endpointClass)
            throws DeploymentException;

    void addEndpoint(ServerEndpointConfig serverConfig)
            throws DeploymentException;
}
