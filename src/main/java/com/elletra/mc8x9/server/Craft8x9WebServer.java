/*
 * Builds and starts an embedded Jetty server inside the constructor, listening on the configured
 * port. If a "www" folder is on the classpath, its files are served as static content. The
 * websocket endpoint is hosted under the "/8x9craft" context. If any setup or start step throws,
 * the error is logged and the server reference is left null, so isRunning reports false. stop
 * shuts the server down and clears the reference.
 */
package com.elletra.mc8x9.server;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.config.ModConfig;
import com.elletra.mc8x9.javax.websocket.DeploymentException;
import com.elletra.mc8x9.javax.websocket.OnMessage;
import com.elletra.mc8x9.javax.websocket.server.ServerContainer;
import com.elletra.mc8x9.org.eclipse.jetty.websocket.jsr356.server.deploy.WebSocketServerContainerInitializer;
import com.elletra.mc8x9.server.endpoint.Craft8x9Endpoint;

import java.net.URL;

import javax.servlet.ServletException;

import net.minecraftforge.fml.common.eventhandler.EventBus;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Web socket server for 8x9 client
 * 
 *
 */
public class Craft8x9WebServer {

	private Server server = null;

	/**
	 * A static bus, so every instance of this class shares one EventBus.
	 */
	public static final EventBus EVENT_BUS = new EventBus();

	public Craft8x9WebServer() throws DeploymentException, ServletException {

		try {
			server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setPort(ModConfig.port);
			connector.setHost("0.0.0.0");
			server.addConnector(connector);

			HandlerList handlers = new HandlerList();
			ResourceHandler resourceHandler = null;
			String wwwPath = null;
			// The folder is found through the class loader, so it also works when packaged in a
			// jar; toExternalForm gives a URL string that serves as the resource base.
			URL url = getClass().getClassLoader().getResource("www");
			if (url != null) {
				wwwPath = url.toExternalForm();
			}
			if (wwwPath != null && wwwPath.length() > 0) {
				resourceHandler = new ResourceHandler();
				resourceHandler.setDirectoriesListed(true);
				resourceHandler.setResourceBase(wwwPath);
			}

			ServletContextHandler websocketHandler = new ServletContextHandler(ServletContextHandler.SESSIONS);
			websocketHandler.setContextPath("/8x9craft");
			if (resourceHandler != null) {
				// HandlerList tries its handlers in order, so static files get the first chance at
				// a request and the websocket context comes after.
				handlers.setHandlers(new Handler[] { resourceHandler, websocketHandler });
			}
			else {
				handlers.setHandlers(new Handler[] { websocketHandler });
			}
			server.setHandler(handlers);

			// Attaches a JSR-356 container to the websocket context; endpoints can only be added
			// once it exists, and this must happen before server.start().
			ServerContainer wscontainer = WebSocketServerContainerInitializer
					.configureContext(websocketHandler);

			wscontainer.addEndpoint(Craft8x9Endpoint.class);

			server.start();

		}
		catch (Exception e) {
			// Catches failures from connector setup, endpoint deployment or start; clearing server
			// makes isRunning false and turns stop into a no-op.
			Logger.debug("Error starting 8x9 Editor Server %s", e);
			server = null;
		}

	}

	@OnMessage
	public String echo(String message) {
		Logger.debug(message);
		return message;
	}

	/**
	 * True only after the constructor's start succeeded and before stop has been called.
	 */
	public boolean isRunning() {
		return server != null;
	}

	public void stop() {
		try {
			if (server != null) {
				server.stop();
			}
		}
		catch (Exception e) {
			Logger.debug("Error stopping 8x9 Editor Server %s", e);
		}
		// Cleared even when stopping throws, so isRunning reports false afterwards.
		server = null;
	}

}
