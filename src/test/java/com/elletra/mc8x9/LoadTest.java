/*
 * Loads the mod through the shared test server and checks, in one test, that pre-init, init and
 * server start left the instance, proxy, configured port, achievement, script engine, listening
 * web server and chat commands in place. It then posts the server-starting event again and checks
 * that a new, running web server replaced the first one.
 */
package com.elletra.mc8x9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elletra.mc8x9.config.ModConfig;
import com.elletra.mc8x9.init.HakkunAchievement;
import com.elletra.mc8x9.javascript.RhinoEngine;
import com.elletra.mc8x9.proxies.CommonProxy;
import com.elletra.mc8x9.server.Craft8x9WebServer;

import java.lang.reflect.Field;
import java.net.Socket;

import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

import org.junit.jupiter.api.Test;

/** Pre-init, init and server start, as the stand-in host runs them. */
class LoadTest {

    @Test
    void loadsAndStartsEverything() throws Exception {
        // Calling player() first triggers TestServer's static start, so every check below runs
        // against a loaded server.
        TestServer.player();
        assertTrue(Main.instance != null && Main.proxy instanceof CommonProxy);
        assertEquals(TestServer.PORT, ModConfig.port, "port read from config/mc8x9.cfg");
        assertNotNull(HakkunAchievement.main01_getHakkun);
        assertTrue(Main.instance.jsEngine instanceof RhinoEngine);
        try (Socket socket = new Socket("localhost", TestServer.PORT)) {
            assertTrue(socket.isConnected(), "web server listens on ModConfig.port");
        }
        assertTrue(String.join("\n", TestServer.run("/crab help")).contains("/crab forward"));
        assertTrue(String.join("\n", TestServer.run("/js")).contains("http://localhost:" + TestServer.PORT + "/"));

        // a server started again in the same game (a single player world reopened) has its web
        // server again on the port the last one held
        Field webServer = Main.class.getDeclaredField("webServer");
        webServer.setAccessible(true);
        // Keeps the first web server so the restart below can be told apart by identity, not by
        // state.
        Object first = webServer.get(Main.instance);
        CrabBlockTest.onServer(() -> {
            // Posted through onServer so serverStarting runs on the server thread, where the mod
            // handles it.
            Main.instance.serverStarting(new FMLServerStartingEvent(TestServer.SERVER));
            return null;
        });
        assertNotSame(first, webServer.get(Main.instance));
        // The replacement must be running, not just created, on the port the first one held.
        assertTrue(((Craft8x9WebServer) webServer.get(Main.instance)).isRunning());
    }
}
