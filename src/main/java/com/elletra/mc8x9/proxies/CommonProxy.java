/*
 * Base proxy whose preInit and init hooks are both empty, for subclasses to override.
 */
package com.elletra.mc8x9.proxies;

public class CommonProxy {
	
	public void preInit() {
		
	}
	
	public void init() {
		
	}
	
}
