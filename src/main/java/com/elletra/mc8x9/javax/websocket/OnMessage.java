/*
 * Runtime-retained method annotation marking a message handler; the -1 default of maxMessageSize
 * leaves the size limit unset.
 */
package com.elletra.mc8x9.javax.websocket;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value={ElementType.METHOD})
@Retention(value=RetentionPolicy.RUNTIME)
public @interface OnMessage {

    public long maxMessageSize() default -1L;
}
