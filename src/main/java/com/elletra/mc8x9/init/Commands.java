/*
 * Adds the mod's two server commands while a server starts; only the server-starting event can
 * register them.
 */
package com.elletra.mc8x9.init;

import com.elletra.mc8x9.command.CommandCrabTree;
import com.elletra.mc8x9.command.CommandJsTree;

import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public class Commands {

    /**
     * Registers /crab and /js on the starting server.
     */
    public static void registerCommands(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandCrabTree());
        event.registerServerCommand(new CommandJsTree());
    }
}
