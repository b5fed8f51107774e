/*
 * Base class for programmatic endpoints: onOpen must be implemented, while onClose and onError
 * default to doing nothing.
 */
package com.elletra.mc8x9.javax.websocket;

public abstract class Endpoint {

    public abstract void onOpen(Session session, EndpointConfig config);

    public void onClose(Session session, CloseReason closeReason) {
    }

    public void onError(Session session, Throwable thr) {
    }
}
