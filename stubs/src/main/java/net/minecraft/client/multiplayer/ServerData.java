// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.client.multiplayer;

public class ServerData {
    public String field_78847_a;
}
