// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.network;

import java.net.SocketAddress;

public class NetworkManager {
    public SocketAddress func_74430_c() {
        // Always null here; the game returns the peer's address.
        return null;
    }
}
