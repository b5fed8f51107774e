package com.elletra.mc8x9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elletra.mc8x9.config.ModConfig;
import com.elletra.mc8x9.init.HakkunAchievement;
import com.elletra.mc8x9.javascript.RhinoEngine;
import com.elletra.mc8x9.proxies.CommonProxy;

import java.net.Socket;

import org.junit.jupiter.api.Test;

/** Job 1: pre-init, init and server start, as the stand-in host runs them. */
class LoadTest {

    @Test
    void loadsAndStartsEverything() throws Exception {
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
    }
}
