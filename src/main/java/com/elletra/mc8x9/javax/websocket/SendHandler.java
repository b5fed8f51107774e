/*
 * Callback for asynchronous sends, handed a SendResult once a send completes.
 */
package com.elletra.mc8x9.javax.websocket;

public interface SendHandler {

    void onResult(SendResult result);
}
