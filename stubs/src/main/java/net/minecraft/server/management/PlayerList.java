// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.server.management;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
    private final List<EntityPlayerMP> players = new CopyOnWriteArrayList<>();

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    public EntityPlayerMP func_177451_a(UUID uuid) {
        for (EntityPlayerMP p : players) if (p.func_110124_au().equals(uuid)) return p;
        return null;
    }

    public void addPlayer(EntityPlayerMP player) {
        players.add(player);
    }
}
