package com.elletra.mc8x9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elletra.mc8x9.config.ModConfig;
import com.elletra.mc8x9.config.ModGuiConfig;
import com.elletra.mc8x9.config.ModGuiConfigFactory;
import com.elletra.mc8x9.util.ServerUtils;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraftforge.fml.client.config.IConfigElement;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

import org.junit.jupiter.api.Test;

/** The settings read from config/mc8x9.cfg (the port: LoadTest) and the config screen. */
class ConfigTest {

    @Test
    void readsConfigAndBuildsScreen() throws Exception {
        TestServer.player();
        // Absolute, as ModConfig.storage holds it.
        String storage = new File(TestServer.GAME_DIR, "config/8x9craft").getAbsolutePath();
        assertEquals(10, ModConfig.speed, "speed read from config/mc8x9.cfg");
        assertEquals(storage, ModConfig.storage, "storage defaults next to the config file");

        assertEquals(ModGuiConfig.class, new ModGuiConfigFactory().mainConfigGuiClass());
        ModGuiConfig screen;
        try {
            // A null parent screen is enough to build the element list.
            screen = new ModGuiConfig(null);
        } finally {
            // building the screen reloads storage from the file, where it is stored empty: keep
            // the default for the classes that run after this one
            ModConfig.storage = storage;
        }
        // Sorted, so the assertion does not depend on the screen's element order.
        List<String> names = screen.configElements.stream().map(IConfigElement::getName).sorted().collect(Collectors.toList());
        assertEquals(List.of("Hakkun Speed", "Server Port", "Storage Path"), names, "hostname hidden");
    }

    /**
     * The client's connection handler is static, so the @Mod.EventBusSubscriber registration reaches
     * it, and the host it keeps (ModConfig.hostname) goes into the /js editor link.
     */
    @Test
    void editorLinkTakesTheConnectedHost() throws Exception {
        // Looked up by exact parameter type, so a renamed method or a changed signature also fails
        // here.
        assertTrue(Modifier.isStatic(EventHandler.class.getMethod("clientConnectedToServer",
                FMLNetworkEvent.ClientConnectedToServerEvent.class).getModifiers()));
        try {
            // A host with a port: the link must drop 25565 and carry the server's own port
            // instead.
            ServerUtils.setHostName("mc.example.org:25565");
            assertTrue(TestServer.run("/js").contains("[chat -> Player] http://mc.example.org:" + TestServer.PORT + "/"));
        } finally {
            // Empty brings back getHakkunEditorURL's localhost fallback for the tests that follow.
            ModConfig.hostname = "";
        }
    }
}
