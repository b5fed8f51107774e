// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.fml.common.network;

import java.util.IdentityHashMap;
import java.util.Map;

public class NetworkRegistry {
    public static final NetworkRegistry INSTANCE = new NetworkRegistry();
    private final Map<Object, IGuiHandler> guiHandlers = new IdentityHashMap<>();

    public synchronized void registerGuiHandler(Object mod, IGuiHandler handler) {
        guiHandlers.put(mod, handler);
    }

    /** The handler the mod object registered (EntityPlayer.openGui asks it), or null. */
    public synchronized IGuiHandler getGuiHandler(Object mod) {
        return guiHandlers.get(mod);
    }
}
