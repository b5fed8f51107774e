/*
 * Client-side proxy that registers renderers during preInit; its init step does nothing.
 */
package com.elletra.mc8x9.proxies;

import com.elletra.mc8x9.client.Renderers;

public class ClientProxy extends CommonProxy {

	public void preInit() {
		
		Renderers.register();
		
	}
	
	public void init() {
		
	}
	
}
