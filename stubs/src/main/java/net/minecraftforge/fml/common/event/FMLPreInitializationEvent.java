// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.fml.common.event;

import java.io.File;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FMLPreInitializationEvent {
    private final File configDir;
    private final String modid;

    public FMLPreInitializationEvent(File configDir, String modid) {
        this.configDir = configDir;
        this.modid = modid;
    }

    public Logger getModLog() {
        return LogManager.getLogger(modid);
    }

    /** config/<modid>.cfg in the game directory. */
    public File getSuggestedConfigurationFile() {
        return new File(configDir, modid + ".cfg");
    }
}
