// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.server;

import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandManager;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.IThreadListener;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * One server thread ticks 20 times a second: first the scheduled tasks, then update() of every
 * ITickable tile entity and onUpdate() of every entity of the world (World.func_72835_b).
 * Dedicated unless set otherwise.
 */
public class MinecraftServer implements ICommandSender, IThreadListener {
    private static final Logger LOG = LogManager.getLogger("Server");
    private final Queue<FutureTask<?>> tasks = new ConcurrentLinkedQueue<>();
    private final CommandHandler commandManager = new CommandHandler(this);
    private final PlayerList playerList = new PlayerList();
    private WorldServer world;
    private boolean singlePlayer;
    private String serverOwner;
    private volatile boolean running;
    private Thread serverThread;

    public void setWorld(WorldServer world) {
        this.world = world;
    }

    public WorldServer worldServerForDimension(int dimension) {
        // Any dimension gives the one world here.
        return world;
    }

    public World func_130014_f_() {
        return world;
    }

    public MinecraftServer func_184102_h() {
        return this;
    }

    public String func_70005_c_() {
        return "Server";
    }

    public void func_145747_a(ITextComponent component) {
        System.out.println(component.func_150260_c());
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public ICommandManager getCommandManager() {
        return commandManager;
    }

    public boolean func_71264_H() {
        // Its own flag here; the game reports true whenever a server owner is set.
        return singlePlayer;
    }

    public void setSinglePlayer(boolean singlePlayer) {
        this.singlePlayer = singlePlayer;
    }

    /** The name of the player who hosts a single player game; none on a dedicated server. */
    public String func_71214_G() {
        return serverOwner;
    }

    public void func_71224_l(String owner) {
        serverOwner = owner;
    }

    public boolean func_152345_ab() {
        return Thread.currentThread() == serverThread;
    }

    /** Runs the task on the server thread: at once when called there, else at the next tick
     * (cancelled when the server is not running). */
    public <V> Future<V> callFromMainThread(Callable<V> callable) {
        FutureTask<V> task = new FutureTask<>(() -> {
            try {
                return callable.call();
            } catch (Exception | Error e) {
                LOG.error("Error executing task", e);
                throw e;
            }
        });
        // When the server is stopped the game runs the task at once on the calling thread; here it
        // is cancelled.
        if (func_152345_ab()) task.run();
        else if (running) tasks.add(task);
        else task.cancel(false);
        return task;
    }

    public Future<Object> func_152344_a(Runnable task) {
        return callFromMainThread(() -> {
            task.run();
            return null;
        });
    }

    public void startServerThread() {
        running = true;
        serverThread = new Thread(this::run, "Server thread");
        serverThread.start();
    }

    /** Stops ticking after the current tick and waits for the server thread to end. */
    public void stopServerThread() throws InterruptedException {
        running = false;
        if (serverThread != null && serverThread != Thread.currentThread()) serverThread.join();
        tasks.forEach(task -> task.cancel(false));
        tasks.clear();
    }

    private void run() {
        long next = System.nanoTime();
        while (running) {
            try {
                tick();
            } catch (RuntimeException e) {
                LOG.error("Error ticking the server", e);
            }
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    TimeUnit.NANOSECONDS.sleep(wait);
                } catch (InterruptedException e) {
                    return;
                }
            } else {
                next = System.nanoTime();
            }
        }
    }

    /** Runs the tasks scheduled before the tick began (later ones wait for the next tick), then the world. */
    public void tick() {
        FutureTask<?> task;
        for (int n = tasks.size(); n > 0 && (task = tasks.poll()) != null; n--) task.run();
        if (world != null) world.func_72835_b();
    }
}
