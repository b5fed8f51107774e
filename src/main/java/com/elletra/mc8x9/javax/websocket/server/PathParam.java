/*
 * Runtime-retained parameter annotation whose value names the URI path template variable bound to
 * that parameter.
 */
package com.elletra.mc8x9.javax.websocket.server;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.PARAMETER})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface PathParam {

    public String value();
}
