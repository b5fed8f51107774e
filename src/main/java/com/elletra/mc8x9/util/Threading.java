package com.elletra.mc8x9.util;

import com.elletra.mc8x9.Logger;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Runs work on the server's main thread, where the world may be touched. Scripts, the websocket
 * and the commands all call in from other threads.
 */
public class Threading
{
    /**
     * Runs the supplier on the server thread and waits for it: at once when already there,
     * otherwise as a scheduled task. Empty when there is no server, when the supplier returns
     * null, or when the wait fails.
     */
    public static <T> Optional<T> ensureServerThread(Supplier<T> supplier)
    {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null)
            return Optional.empty();
        // Waiting here for a task this same thread would run later would never return, hence the
        // direct call.
        if (server.func_152345_ab())
            return Optional.ofNullable(supplier.get());

        CompletableFuture<T> result = new CompletableFuture<>();
        server.func_152344_a(() -> {
            try {
                // complete(null) leaves the caller's Optional empty, which the Runnable form
                // relies on.
                result.complete(supplier.get());
            } catch (Throwable throwable) {
                // Without this, a task that throws would leave the caller waiting forever.
                result.completeExceptionally(throwable);
            }
        });
        try {
            // Blocks with no timeout until the server runs the task.
            return Optional.ofNullable(result.get());
        } catch (InterruptedException e) {
            // Keep the flag: a script stopped while it waits here must still see it.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // Logs the task's own exception, not the ExecutionException around it.
            Logger.error(e.getCause(), "Task failed on the server thread");
        }
        return Optional.empty();
    }

    public static void ensureServerThread(Runnable task)
    {
        ensureServerThread(() -> {
            // The supplier returns null, so callers learn only that the task ended, not whether it
            // succeeded.
            task.run();
            return null;
        });
    }

    /**
     * Hands the task to the server thread without waiting; runs it at once when already there,
     * so it keeps its order ahead of tasks other threads post later.
     */
    public static void postToServerThread(Runnable task)
    {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null)
            return;
        if (server.func_152345_ab())
            task.run();
        else
            server.func_152344_a(task);
    }
}
