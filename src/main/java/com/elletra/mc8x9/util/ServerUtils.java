package com.elletra.mc8x9.util;

import com.elletra.mc8x9.config.ModConfig;

import java.io.File;

/**
 * Where a player's program files live, and the address of the Hakkun Editor.
 */
public class ServerUtils
{
    /**
     * The player's program folder under the storage path, named after the UUID. It is not
     * created here.
     */
    public static File getSourceFolder(String playerUuid)
    {
        return new File(ModConfig.storage, playerUuid);
    }

    /**
     * Keeps the host alone out of an address such as "/1.2.3.4:25565", "name/1.2.3.4:25565" or
     * "host:25565"; a local ("local:...") connection is single player, so the host is localhost.
     */
    public static void setHostName(String address)
    {
        String host = address;
        if (host.startsWith("local:")) {
            host = "localhost";
        } else {
            // indexOf gives -1 when there is no slash, so the whole string is kept.
            host = host.substring(host.indexOf('/') + 1);
            int colon = host.lastIndexOf(':');
            // A ']' after the last colon means the colon is inside a bracketed IPv6 host with no
            // port. "[::1]" stays whole; "[::1]:25565" becomes "[::1]".
            if (colon >= 0 && host.indexOf(']', colon) < 0)
                host = host.substring(0, colon);
        }
        ModConfig.hostname = host;
    }

    public static String getHakkunEditorURL()
    {
        // An unset or empty host falls back to localhost.
        String host = ModConfig.hostname == null || ModConfig.hostname.isEmpty() ? "localhost" : ModConfig.hostname;
        return "http://" + host + ":" + ModConfig.port + "/";
    }
}
