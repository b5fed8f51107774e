package com.elletra.mc8x9;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.world.World;

/**
 * The stand-in dedicated server with the mod loaded, started once for all tests the way the start
 * does it, in a temporary game directory whose config/mc8x9.cfg sets a free port. Everything the
 * player receives is printed, so the tests read standard output.
 */
public final class TestServer {
    public static final File GAME_DIR;
    public static final int PORT;
    public static final DedicatedServer SERVER;
    private static final List<String> OUT = Capture.LINES;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("mc8x9").toFile();
            // Port 0 makes the system pick a free port; the socket closes before the server starts
            // so the mod's web server can bind it.
            try (ServerSocket socket = new ServerSocket(0)) {
                PORT = socket.getLocalPort();
            }
            File config = new File(GAME_DIR, "config/mc8x9.cfg");
            config.getParentFile().mkdirs();
            // Written before the start so the mod reads this port from config/mc8x9.cfg during
            // pre-init.
            Files.write(config.toPath(), ("general {\n    I:port=" + PORT + "\n    I:speed=10\n}\n").getBytes("UTF-8"));
            // Swapped before the start so every line the server prints from its first line onward
            // lands in Capture.LINES.
            System.setOut(new PrintStream(new Capture(System.out), true, "UTF-8"));
            SERVER = DedicatedServer.start(GAME_DIR);
        } catch (Exception e) {
            // If the start fails, every test that touches TestServer fails, and the class cannot
            // be used again in this run.
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestServer() {
    }

    /** Copies standard output and keeps its lines (apart from TestServer, which the server thread
     * must not wait on while the class initialises). */
    private static final class Capture extends OutputStream {
        static final List<String> LINES = Collections.synchronizedList(new ArrayList<>());
        private final PrintStream out;
        private final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();

        Capture(PrintStream out) {
            this.out = out;
        }

        /**
         * Synchronized because the server and test threads both print. Each byte goes straight to
         * the real output; a line is stored only at '\n', without it, and an unfinished last line
         * is never stored.
         */
        @Override
        public synchronized void write(int b) {
            out.write(b);
            if (b == '\n') {
                // Decoded only once the line is complete, so a character split across write calls
                // comes out whole.
                LINES.add(new String(line.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
                line.reset();
            } else {
                line.write(b);
            }
        }
    }

    public static EntityPlayerMP player() {
        return SERVER.getPlayer();
    }

    /** Lets a second player, "Guest", join far from the tests' areas (leave takes him out). */
    public static EntityPlayerMP guest() throws Exception {
        // get() blocks the caller until the server thread has added the player.
        return SERVER.callFromMainThread(() -> {
            EntityPlayerMP guest = new EntityPlayerMP(SERVER, SERVER.worldServerForDimension(0), new GameProfile(UUID.randomUUID(), "Guest"));
            guest.func_70080_a(500.5, 10, 500.5, 0, 0);
            world().func_72838_d(guest);
            SERVER.func_184103_al().addPlayer(guest);
            return guest;
        }).get();
    }

    public static void leave(EntityPlayerMP guest) throws Exception {
        SERVER.callFromMainThread(() -> {
            SERVER.func_184103_al().func_181057_v().remove(guest);
            world().func_72900_e(guest);
            return null;
        }).get();
    }

    public static World world() {
        return SERVER.worldServerForDimension(0);
    }

    /** Where the next lines printed will start. */
    public static int mark() {
        return OUT.size();
    }

    /** Runs one input line as the player and returns what was printed while it ran. */
    public static List<String> run(String line) throws Exception {
        int from = mark();
        SERVER.runLine(line);
        return since(from);
    }

    public static List<String> since(int from) {
        // Copying a subList of a synchronized list needs the list's own lock; the copy stays fixed
        // while new lines keep arriving.
        synchronized (OUT) {
            return new ArrayList<>(OUT.subList(from, OUT.size()));
        }
    }

    /** Waits up to 15 s for a line printed since from that contains the text, and returns it. */
    public static String await(int from, String text) throws Exception {
        // Polls every 20 ms and rescans every line since from, so a line printed before the call
        // also counts.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (String line : since(from)) {
                if (line.contains(text)) {
                    return line;
                }
            }
        }
        throw new AssertionError("no line with \"" + text + "\" in " + since(from));
    }

    /**
     * Places an orange crab at x, y, z on the floor (y = 10) and stands the player two blocks north
     * of it, looking at it; the crab faces the player.
     */
    public static void placeCrab(int x, int z) throws Exception {
        // For x = -25, z = 35 the player stands at -24.5 10 33.5, two blocks north of the crab's
        // centre at z 35.5.
        run("/tp " + (x + 0.5) + " 10 " + (z - 1.5) + " 0 30");
        run("/give mc8x9:hakkunblock-orange");
        // Uses the item on the top face of the floor block at y 9, so the crab lands at y 10.
        run("!use " + x + " 9 " + z + " up");
    }
}
