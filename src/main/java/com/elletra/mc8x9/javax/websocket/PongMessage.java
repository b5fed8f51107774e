/*
 * A received pong frame, exposing its application data as a ByteBuffer.
 */
package com.elletra.mc8x9.javax.websocket;

import java.nio.ByteBuffer;

public interface PongMessage {

    ByteBuffer getApplicationData();
}
