package com.elletra.mc8x9.javascript;

import org.mozilla.javascript.WrapFactory;

/**
 * Hands Java strings, numbers and booleans to scripts as JavaScript primitives instead of wrapped
 * Java objects, so that crab.getName() === "Bob" holds and typeof gives "string".
 */
public class EnhancedWrapFactory extends WrapFactory {

	public EnhancedWrapFactory() {
		// This affects only strings, numbers, booleans and characters; other Java objects are
		// still wrapped.
		setJavaPrimitiveWrap(false);
	}
}
