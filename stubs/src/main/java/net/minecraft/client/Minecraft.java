// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.BlockRendererDispatcher;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.util.IThreadListener;

// Client only; never created on the dedicated server.
public abstract class Minecraft implements IThreadListener {
    /**
     * Null here; Minecraft returns the running client.
     */
    public static Minecraft func_71410_x() {
        return null;
    }

    public static boolean func_71379_u() {
        return false;
    }

    public ServerData func_147104_D() {
        return null;
    }

    public BlockRendererDispatcher func_175602_ab() {
        return null;
    }

    public RenderItem func_175599_af() {
        return null;
    }
}
