/*
 * Forge entry point for the mod, driving startup in three phases. Pre-init installs the logger,
 * loads the config file and registers tile entities, entities and the achievement before the sided
 * proxy's own preInit. Init registers the world generator and the GUI handler, then runs the
 * proxy's init. Each server start registers commands, builds a new Rhino JavaScript engine bound
 * to the server's world, and, in single player or on a dedicated server, stops any earlier web
 * server and starts a fresh one.
 */
package com.elletra.mc8x9;

import com.elletra.mc8x9.client.CreativeTab8x9;
import com.elletra.mc8x9.config.ModConfig;
import com.elletra.mc8x9.gui.GuiCommonProxy;
import com.elletra.mc8x9.init.Blocks;
import com.elletra.mc8x9.init.Commands;
import com.elletra.mc8x9.init.Entities;
import com.elletra.mc8x9.init.HakkunAchievement;
import com.elletra.mc8x9.init.HakkunWorldGenerator;
import com.elletra.mc8x9.javascript.JavascriptEngine;
import com.elletra.mc8x9.javascript.RhinoEngine;
import com.elletra.mc8x9.javax.websocket.DeploymentException;
import com.elletra.mc8x9.proxies.CommonProxy;
import com.elletra.mc8x9.server.Craft8x9WebServer;

import java.util.UUID;

import javax.servlet.ServletException;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The config screen factory is named by a class-name string, so renaming that class means changing
 * this text.
 */
@Mod(modid = Main.MODID, version = Main.VERSION,guiFactory = "com.elletra.mc8x9.config.ModGuiConfigFactory" )
public class Main

 {
    public static final String MODID = "mc8x9";
    public static final String VERSION = "0.1";

    /**
     * Forge fills this with the client or common proxy by class name, depending on the side
     * running.
     */
    @SidedProxy(clientSide = "com.elletra.mc8x9.proxies.ClientProxy", serverSide = "com.elletra.mc8x9.proxies.CommonProxy")
    public static CommonProxy proxy;
    /**
     * Forge injects the mod's single instance here; openGui calls elsewhere pass it as the mod
     * object.
     */
    @Mod.Instance( MODID )
    public static Main instance;

    /**
     * Created when the class loads, which is before preInit, so blocks built during registration
     * can place themselves on this tab.
     */
    public static final CreativeTab8x9 creativeTab = new CreativeTab8x9();


    /**
     * Replaced on every server start; the previous engine is simply dropped.
     */
    public JavascriptEngine jsEngine;
    private Craft8x9WebServer webServer;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Must come first, because the steps below log through Logger.
        Logger.setLogger(event.getModLog()); // Grab the internal logger for use throughout
        // A fresh random UUID is logged on each launch and kept nowhere.
        Logger.info("Random UUID: %s", UUID.randomUUID().toString());

        ModConfig.initValues(event.getSuggestedConfigurationFile());

        Blocks.registerTileEntities();
        Entities.registerEntities();
        HakkunAchievement.registerAchievement();

        proxy.preInit();

    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Registers the world generator with weight 100
        GameRegistry.registerWorldGenerator(new HakkunWorldGenerator(), 100);

        // The GUI handler serves the GUI ids such as GUI_ITEM_INV that openGui calls pass along
        // with this mod instance.
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiCommonProxy());

        proxy.init();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        Commands.registerCommands(event);
        // The engine is bound to the server's primary world.
        jsEngine = new RhinoEngine(event.getServer().func_130014_f_());

        // Only start the WebServer if we're in single player or on a server
        MinecraftServer ms = FMLCommonHandler.instance().getMinecraftServerInstance();
        Side side = FMLCommonHandler.instance().getSide();
        // A null side skips the dedicated-server test instead of throwing.
        if (ms.func_71264_H() || (side != null && side.isServer())) {
            // A server started again in this game (a single player world reopened) frees the
            // port and threads of the web server the last start made.
            if (webServer != null) {
                webServer.stop();
            }
            try {
                // If construction throws, the stack trace is printed and webServer keeps whatever
                // it held before.
                webServer = new Craft8x9WebServer();
            } catch (DeploymentException | ServletException e) {
                e.printStackTrace();
            }
        }
    }



}
