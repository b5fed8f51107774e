/*
 * Drives the mod's editor websocket at /8x9craft/json on the configured port with the JDK's
 * HttpClient websocket. It sends JSON objects keyed by "cmd" and waits for replies by cmd. The
 * tests cover login and file storage in the player's source folder, script runs with their pushed
 * messages, crab selection and camera moves, error replies, and that a session logged in as one
 * player cannot act on another's files, crabs or runs. Each test places its crab at its own x on
 * the row z = -30 through TestServer, and the Client helper keeps out-of-order pushes so a later
 * await can still pick them up.
 */
package com.elletra.mc8x9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elletra.mc8x9.tileentity.TileEntityManipulable;
import com.elletra.mc8x9.util.HakkunUtil;
import com.elletra.mc8x9.util.ServerUtils;
import com.elletra.mc8x9.util.Threading;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;

import org.junit.jupiter.api.Test;

/** The editor's websocket, driven by a real client. */
class WebSocketTest {

    @Test
    void loginAndFiles() throws Exception {
        // The player's UUID string selects the source folder and is sent with every file command.
        String uuid = TestServer.player().func_110124_au().toString();
        File folder = ServerUtils.getSourceFolder(uuid);
        if (folder.exists()) // a fresh folder
            Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
        try (Client c = new Client()) {
            c.send("login", "name", "Player");
            JsonObject accept = c.await("accept");
            assertEquals("Player", accept.get("name").getAsString());
            assertEquals(uuid, accept.get("uuid").getAsString());
            // With the folder cleared, the accept lists no files.
            assertEquals(0, accept.getAsJsonArray("files").size());

            c.send("filecreate", "playerUuid", uuid, "fname", "prog1", "source", "crab.forward();");
            // Each file change is answered with a fresh filelist, here holding only prog1.
            assertEquals("prog1", fileNames(c.await("filelist")).get(0));
            c.send("fileupdate", "playerUuid", uuid, "fname", "prog1", "source", "crab.back();");
            c.await("filelist");
            c.send("fileget", "playerUuid", uuid, "fname", "prog1");
            assertEquals("crab.back();", c.await("fileget").get("source").getAsString());
            // Checks that the update reached the file on disk as UTF-8, not only the server's
            // reply.
            assertEquals("crab.back();", new String(Files.readAllBytes(new File(folder, "prog1").toPath()), "UTF-8"));

            // path characters are stripped: the file stays in the player's folder
            c.send("filecreate", "playerUuid", uuid, "fname", "../up.js", "source", "x");
            // Sorted so the check does not depend on the order the list comes back in.
            assertEquals(List.of("prog1", "upjs"), sorted(fileNames(c.await("filelist"))));
            assertFalse(new File(folder.getParentFile(), "up.js").exists());

            // Deletion uses the stored name upjs, not the name sent at creation.
            c.send("filedelete", "playerUuid", uuid, "fname", "upjs");
            assertEquals(List.of("prog1"), fileNames(c.await("filelist")));
            assertFalse(new File(folder, "upjs").exists());
            // An explicit filelist of the root folder is answered with the same list.
            c.send("filelist", "playerUuid", uuid, "folder", "root");
            assertEquals(List.of("prog1"), fileNames(c.await("filelist")));
        }
    }

    @Test
    void runStopAndPushes() throws Exception {
        String uuid = TestServer.player().func_110124_au().toString();
        // Two sessions for the same player show which pushes reach every session and which reach
        // only the one that selected the crab.
        try (Client c = new Client(); Client other = new Client()) {
            c.send("login", "name", "Player");
            c.await("accept");
            other.send("login", "name", "Player");
            other.await("accept");
            TestServer.placeCrab(30, -30);
            String crab = crabUuid(30, -30);
            // Waits for an entities push that lists the new crab; other pushes stay kept for later
            // awaits.
            assertNotNull(c.await("entities", m -> entity(m, crab) != null));
            TestServer.run("/crab name Bob");
            // The rename must appear in a later entities push under HakkunName.
            c.await("entities", m -> entity(m, crab) != null && "Bob".equals(str(entity(m, crab), "HakkunName")));

            // The crab faces the player, who stands north of it, so this stone is in front of the
            // crab and crab.dig() has a block to take.
            TestServer.run("/setblock 30 10 -31 minecraft:stone");
            String source = "console.log('hi');\ncrab.dig();\nprint('done');";
            c.send("run", "playerUuid", uuid, "crabUuid", crab, "programName", "p", "source", source);
            JsonObject started = c.await("run_started");
            assertEquals(crab, str(started, "crabUuid"));
            assertEquals(source, str(started, "source"));
            // console.log arrives as a message prefixed [Debug], print as one prefixed [Info].
            assertEquals("[Debug] hi", str(c.await("message"), "message"));
            assertEquals(crab, str(c.await("line_changed"), "crabUuid"));
            JsonObject inventory = c.await("inventory");
            assertEquals(crab, str(inventory, "crabUuid"));
            // The first inventory slot must hold the dug stone, not air.
            assertFalse(str(inventory.getAsJsonArray("items").get(0).getAsJsonObject(), "itemName").equals("minecraft:air"), "dug block kept");
            // The predicate skips any other message push to reach the print output.
            assertEquals("[Info] done", str(c.await("message", m -> str(m, "message").startsWith("[Info]")), "message"));
            // The test expects the dig to be the one counted action of this script.
            assertEquals(1, c.await("run_finished").get("actionCount").getAsInt());
            // line_changed goes only to the session that selected the crab
            other.await("run_finished");
            // Messages on one socket arrive in order, so once run_finished was taken, any
            // line_changed sent to this session would already be in its received list.
            assertFalse(other.cmds().contains("line_changed"), other.cmds().toString());

            // The endless loop keeps the crab busy, so the next run is refused and stop has
            // something to interrupt.
            c.send("run", "playerUuid", uuid, "crabUuid", crab, "programName", "loop", "source", "while (true) crab.turnLeft();");
            c.await("run_started");
            c.send("run", "playerUuid", uuid, "crabUuid", crab, "programName", "again", "source", "print(1);");
            assertTrue(str(c.await("error"), "message").startsWith("Cannot run script"));
            c.send("stop", "crabUuid", crab);
            JsonObject interrupted = c.await("run_interrupted");
            assertEquals(crab, str(interrupted, "crabUuid"));
            // timeout is false because the run ended by the stop command.
            assertFalse(interrupted.get("timeout").getAsBoolean());

            // Breaking the crab's block must drop it from later entities pushes.
            TestServer.run("!break 30 10 -30");
            c.await("entities", m -> entity(m, crab) == null);
        }
    }

    @Test
    void notifySelectedAndCamera() throws Exception {
        String uuid = TestServer.player().func_110124_au().toString();
        TestServer.placeCrab(40, -30);
        String crab = crabUuid(40, -30);
        try (Client c = new Client()) {
            c.send("login", "name", "Player");
            c.await("accept");
            c.send("notifyselected", "playerUuid", uuid, "crabUuid", crab);
            // Selecting a crab pushes its inventory with one entry per slot.
            JsonObject inventory = c.await("inventory"); // the inventory itself
            assertEquals(crab, str(inventory, "crabUuid"));
            assertEquals(TileEntityManipulable.HAKKUN_INVENTORY_SIZE, inventory.getAsJsonArray("items").size());

            // The camera command asks to place the player r = 4 blocks from the crab.
            c.send("camera", "playerUuid", uuid, "crabUuid", crab, "r", 4);
            EntityPlayer p = TestServer.player();
            // Polls up to 15 s for the player to move; placeCrab left him at -31.5 on the compared
            // coordinate, so a value of -30 or more means the camera move happened.
            for (long end = System.currentTimeMillis() + 15000; p.field_70161_v < -30 && System.currentTimeMillis() < end; )
                Thread.sleep(20);
            // The crab's block centre is 40.5, -29.5, and the distance from it over those two
            // coordinates must be 4 within 0.01.
            assertEquals(4, Math.hypot(p.field_70165_t - 40.5, p.field_70161_v + 29.5), 0.01, "4 blocks from the crab");
            // Raycasts from the player on the server thread to check that he now looks at the
            // crab's block.
            RayTraceResult hit = Threading.ensureServerThread(() -> HakkunUtil.raycast(p, 40)).get();
            assertEquals(new BlockPos(40, 10, -30), hit.func_178782_a(), "looking at the crab");
        }
    }

    @Test
    void faults() throws Exception {
        String uuid = TestServer.player().func_110124_au().toString();
        TestServer.placeCrab(50, -30);
        String crab = crabUuid(50, -30);
        try (Client c = new Client()) {
            c.send("login", "name", "Nobody");
            // An unknown name is answered with loginFailed, and the same session can still log in
            // after it.
            JsonObject failed = c.await("loginFailed");
            assertEquals("Player \"Nobody\" not found", str(failed, "message"));
            c.send("login", "name", "Player");
            c.await("accept");

            c.send("run", "playerUuid", uuid, "crabUuid", "00000000-0000-0000-0000-000000000000", "programName", "p", "source", "print(1);");
            assertEquals("Entity not found", str(c.await("error"), "message"));

            c.send("run", "playerUuid", uuid, "crabUuid", crab, "programName", "p", "source", "var a = 1;\nnull.x;");
            JsonObject exception = c.await("exception");
            assertEquals(crab, str(exception, "crabUuid"));
            assertEquals(2, exception.get("line").getAsInt());
            assertTrue(str(exception, "message").contains("null"), str(exception, "message"));
        }
    }

    /** A session acts only for the player it logged in as, on his own files and crabs. */
    @Test
    void anotherPlayersFilesCrabsAndRunsStayHis() throws Exception {
        String uuid = TestServer.player().func_110124_au().toString();
        TestServer.placeCrab(60, -30);
        String crab = crabUuid(60, -30);
        // The guest joins as a second real player so that his session can log in; the finally
        // block removes him.
        EntityPlayerMP guest = TestServer.guest();
        String guestUuid = guest.func_110124_au().toString();
        File folder = ServerUtils.getSourceFolder(uuid);
        try (Client c = new Client(); Client g = new Client()) {
            c.send("login", "name", "Player");
            c.await("accept");
            g.send("login", "name", "Guest");
            assertEquals(guestUuid, str(g.await("accept"), "uuid"));
            c.send("filecreate", "playerUuid", uuid, "fname", "mine", "source", "secret");
            c.await("filelist", m -> fileNames(m).contains("mine"));

            // Keeps the player's position to show that the guest's camera command below did not
            // move him.
            double x = TestServer.player().field_70165_t, z = TestServer.player().field_70161_v;
            // Every guest command here targets the player's folder or crab; only the run is
            // answered, with an error, and the checks below confirm that none of the others took
            // effect.
            g.send("filecreate", "playerUuid", uuid, "fname", "planted", "source", "x");
            g.send("fileget", "playerUuid", uuid, "fname", "mine");
            g.send("filedelete", "playerUuid", uuid, "fname", "mine");
            g.send("filelist", "playerUuid", uuid, "folder", "root");
            g.send("camera", "playerUuid", uuid, "crabUuid", crab, "r", 4);
            g.send("notifyselected", "playerUuid", guestUuid, "crabUuid", crab);
            g.send("run", "playerUuid", guestUuid, "crabUuid", crab, "programName", "p", "source", "crab.turnLeft();");
            assertEquals("Entity not found", str(g.await("error"), "message"));
            // None of the guest's requests about the player's files or crab may be answered.
            for (String cmd : List.of("fileget", "filelist", "inventory"))
                assertFalse(g.cmds().contains(cmd), g.cmds().toString());
            assertTrue(new File(folder, "mine").exists());
            assertFalse(new File(folder, "planted").exists());
            assertEquals(x, TestServer.player().field_70165_t);
            assertEquals(z, TestServer.player().field_70161_v);

            // the guest can't stop the player's script and hears nothing of it
            c.send("run", "playerUuid", uuid, "crabUuid", crab, "programName", "p", "source", "crab.turnLeft();\ncrab.turnLeft();");
            c.await("run_started");
            g.send("stop", "crabUuid", crab);
            // The guest's stop was sent while the two-turn script ran; getting run_finished, not
            // run_interrupted, shows the stop was ignored.
            c.await("run_finished");
            // Serves as a marker: once its answer arrives, any run_started pushed to the guest
            // earlier would already be in received.
            g.send("filelist", "playerUuid", guestUuid, "folder", "root");
            g.await("filelist");
            assertFalse(g.cmds().contains("run_started"), g.cmds().toString());
        } finally {
            TestServer.leave(guest);
        }
    }

    private static String crabUuid(int x, int z) {
        // Reads the crab's UUID from the tile entity at y = 10 on the server thread and blocks
        // until it is ready.
        return Threading.ensureServerThread(() -> ((TileEntityManipulable) TestServer.world()
                .func_175625_s(new BlockPos(x, 10, z))).getUniqueId().toString()).get();
    }

    private static String str(JsonObject m, String key) {
        JsonElement e = m.get(key);
        // Returns null for a missing key or a JSON null, so equals checks on absent fields come
        // out false.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject entity(JsonObject entities, String crab) {
        // Finds the crab's entry in an entities push by crabUuid, or returns null when it is not
        // listed.
        for (JsonElement e : entities.getAsJsonArray("entities"))
            if (crab.equals(str(e.getAsJsonObject(), "crabUuid")))
                return e.getAsJsonObject();
        return null;
    }

    private static List<String> fileNames(JsonObject filelist) {
        List<String> names = new ArrayList<>();
        // A filelist message keeps its files under the key entities, each with a fileName.
        filelist.getAsJsonArray("entities").forEach(e -> names.add(str(e.getAsJsonObject(), "fileName")));
        return names;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place by natural order and returns the same list.
        list.sort(null);
        return list;
    }

    /** A websocket client of the editor's endpoint that keeps the messages it receives. */
    private static final class Client implements WebSocket.Listener, AutoCloseable {
        /**
         * Complete messages, filled by the listener thread and drained by await.
         */
        final BlockingQueue<JsonObject> queue = new LinkedBlockingQueue<>();
        /**
         * Every message await has taken from the queue, in arrival order, for cmds().
         */
        final List<JsonObject> received = new ArrayList<>();
        /**
         * Messages taken but not yet matched; later awaits search here first.
         */
        final List<JsonObject> unmatched = new ArrayList<>();
        /**
         * Collects text frames until the last part of a message arrives.
         */
        final StringBuilder part = new StringBuilder();
        final WebSocket socket;

        Client() throws Exception {
            // Connects to the editor endpoint, failing the test if the handshake takes over 10 s.
            socket = HttpClient.newHttpClient().newWebSocketBuilder()
                    .buildAsync(URI.create("ws://localhost:" + TestServer.PORT + "/8x9craft/json"), this)
                    .get(10, TimeUnit.SECONDS);
        }

        @Override
        public CompletionStage<?> onText(WebSocket ws, CharSequence data, boolean last) {
            // Data is copied here because returning null lets the client reuse it once the method
            // returns.
            part.append(data);
            if (last) {
                queue.add(new JsonParser().parse(part.toString()).getAsJsonObject());
                part.setLength(0);
            }
            // The listener receives only what it has asked for, so each frame requests one more.
            ws.request(1);
            return null;
        }

        /** Sends {"cmd": cmd, key: value, ...}. */
        void send(String cmd, Object... keyValues) throws Exception {
            JsonObject m = new JsonObject();
            m.addProperty("cmd", cmd);
            // Keys and values alternate; a Number value is written as a JSON number and anything
            // else is cast to String, so "r", 4 becomes "r":4.
            for (int i = 0; i < keyValues.length; i += 2)
                if (keyValues[i + 1] instanceof Number)
                    m.addProperty((String) keyValues[i], (Number) keyValues[i + 1]);
                else
                    m.addProperty((String) keyValues[i], (String) keyValues[i + 1]);
            // Sends the whole message as one final frame and waits up to 10 s for it to go out.
            socket.sendText(m.toString(), true).get(10, TimeUnit.SECONDS);
        }

        JsonObject await(String cmd) throws Exception {
            return await(cmd, m -> true);
        }

        /**
         * Takes the first message, kept or arriving within 15 s, whose cmd is the given one and
         * that passes the test (pushes from different threads may come in any order).
         */
        JsonObject await(String cmd, Predicate<JsonObject> test) throws Exception {
            // Kept messages are searched first, so a push that arrived while another cmd was
            // awaited is not lost.
            for (JsonObject m : unmatched)
                if (cmd.equals(str(m, "cmd")) && test.test(m)) {
                    unmatched.remove(m);
                    return m;
                }
            for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
                // Polls with the time left, so the whole wait stays within 15 s; null means
                // nothing came in time.
                JsonObject m = queue.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                if (m == null)
                    break;
                received.add(m);
                if (cmd.equals(str(m, "cmd")) && test.test(m))
                    return m;
                // A message that does not match is kept for a later await, not dropped.
                unmatched.add(m);
            }
            throw new AssertionError("no matching \"" + cmd + "\" message in " + cmds());
        }

        /**
         * Lists the cmd of each message taken so far, for failure messages and for checks on what
         * a session received.
         */
        List<String> cmds() {
            List<String> cmds = new ArrayList<>();
            received.forEach(m -> cmds.add(str(m, "cmd")));
            return cmds;
        }

        @Override
        public void close() throws Exception {
            // Sends a normal close and waits up to 10 s for it to be sent.
            socket.sendClose(WebSocket.NORMAL_CLOSURE, "").get(10, TimeUnit.SECONDS);
        }
    }
}
