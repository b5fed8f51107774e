// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.fml.common;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FMLLog {
    public static final Logger log = LogManager.getLogger("FML");

    /**
     * Forge also logs a few caller stack lines; this does not.
     */
    public static void bigWarning(String format, Object... data) {
        log.warn("****************************************");
        log.warn("* " + String.format(format, data));
        log.warn("****************************************");
    }

    public static void fine(String format, Object... data) {
        log.debug(String.format(format, data));
    }
}
