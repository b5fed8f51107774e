/*
 * Runtime-retained method annotation marking the handler to call when a WebSocket session opens.
 */
package com.elletra.mc8x9.javax.websocket;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.METHOD})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface OnOpen {
}
