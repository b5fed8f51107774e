// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.util;

import java.util.concurrent.Future;

public interface IThreadListener {
    Future<Object> func_152344_a(Runnable runnable);
}
