/*
 * Marker for message handlers: Whole gets complete messages, Partial gets pieces with a flag
 * marking the last one.
 */
package com.elletra.mc8x9.javax.websocket;

public interface MessageHandler {

    interface Partial<T> extends MessageHandler {

        void onMessage(T partialMessage, boolean last);
    }

    interface Whole<T> extends MessageHandler {

        void onMessage(T message);
    }
}
