/*
 * Drives the /crab chat command through the test server, with the player placed so that the crab
 * looked at is the one a subcommand acts on. Tests that move a crab issue the subcommand, wait
 * twelve server ticks and then read the ManipulatorsRepository or the world. Replies are read from
 * the lines run returns, or awaited after a mark when they arrive later. The tests cover moves and
 * turns, homes kept in per-world storage, naming and fetching crabs, digging and placing with and
 * without creative mode, help pages, blocked moves, and refused input.
 */
package com.elletra.mc8x9;

import static com.elletra.mc8x9.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elletra.mc8x9.database.HakkunHomeStorage;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3i;

import org.junit.jupiter.api.Test;

/** The /crab subcommands, and the homes in world saved data (area x 20..60, z 20..40). */
class CrabCommandsTest {

    /** What the player received while the line ran, as one text. */
    private static String say(String line) throws Exception {
        return String.join("\n", run(line));
    }

    /** Stands the player east of the crab at x y z, looking at it (its east neighbour must be free). */
    private static void aim(int x, int y, int z) throws Exception {
        // For the crab at (30, 10, 30), the player goes to (32.5, 10, 30.5), two blocks east. Yaw
        // 90 and pitch 30 turn the player west and down toward the crab.
        run("/tp " + (x + 2.5) + " " + y + " " + (z + 0.5) + " 90 30");
    }

    private static BlockManipulator crab(int x, int y, int z) {
        // Gives null when no manipulator is registered at the position, which lets tests assert
        // that a crab has left a spot.
        return ManipulatorsRepository.get(new BlockPos(x, y, z)).orElse(null);
    }

    private static Block block(int x, int y, int z) {
        return world().func_180495_p(new BlockPos(x, y, z)).func_177230_c();
    }

    @Test
    void movesAndTurnsTheCrabUnderTheCursor() throws Exception {
        placeCrab(30, 30);
        BlockManipulator crab = crab(30, 10, 30);
        // Each move from where the last one went (the crab faces north, then east after turnRight).
        String[] moves = {"forward 30 10 29", "stepLeft 29 10 29", "up 29 11 29", "turnRight 29 11 29",
            "back 28 11 29", "down 28 10 29", "stepRight 28 10 30", "turnLeft 28 10 30"};
        // Holds the crab's expected position; each entry of moves gives the subcommand and where
        // the crab should be afterwards.
        int[] at = {30, 10, 30};
        for (String move : moves) {
            String[] m = move.split(" ");
            // The player is re-aimed at the crab's current spot before every move, since the
            // command acts only on the crab looked at.
            aim(at[0], at[1], at[2]);
            run("/crab " + m[0]);
            // Twelve ticks give the move time to finish on the server before the repository is
            // read.
            SERVER.waitTicks(12);
            at = new int[] {Integer.parseInt(m[1]), Integer.parseInt(m[2]), Integer.parseInt(m[3])};
            // assertSame shows that the move re-keys the same manipulator object under the new
            // position instead of making a new one.
            assertSame(crab, crab(at[0], at[1], at[2]), move + ": the same manipulator, registered where the crab went");
        }
        assertEquals(EnumFacing.NORTH, crab.getFacing());
        // The starting spot is left with neither a manipulator nor a block.
        assertNull(crab(30, 10, 30));
        assertSame(Blocks.field_150350_a, block(30, 10, 30));
    }

    @Test
    void homesAreKeptInTheWorldAndTakeTheCrabThere() throws Exception {
        placeCrab(40, 24);
        run("/tp 44.5 10 20.5 0 60"); // looks at the floor block (44, 9, 21)
        // The home name t2 base contains a space, and the later commands use it whole.
        assertTrue(say("/crab sethome t2 base").contains("Home saved."));
        assertTrue(say("/crab listhome").contains("t2 base : "));
        // The home is in the world's per-world storage and comes back from its saved NBT.
        HakkunHomeStorage stored = (HakkunHomeStorage) world().getPerWorldStorage()
                .func_75742_a(HakkunHomeStorage.class, "mc8x9_HakkunHomeData");
        // A new storage instance filled from the stored one's NBT shows that the home survives a
        // save and load, not only the in-memory copy.
        HakkunHomeStorage loaded = new HakkunHomeStorage("mc8x9_HakkunHomeData");
        loaded.func_76184_a(stored.func_189551_b(new NBTTagCompound()));
        // The looked-at floor block is (44, 9, 21), and the home is kept one above it, at (44, 10,
        // 21), where a crab can stand.
        assertEquals(new Vec3i(44, 10, 21), loaded.getHome(DedicatedServer.PLAYER_UUID, "t2 base").getPos());

        // aim stands the player at (42.5, 10, 24.5), so the home command acts on the crab at (40,
        // 10, 24).
        aim(40, 10, 24);
        run("/crab home t2 base");
        SERVER.waitTicks(12);
        assertNotNull(crab(44, 10, 21), "the crab went home");
        assertTrue(say("/crab delhome t2 base").contains("Home deleted."));
        assertFalse(say("/crab listhome").contains("t2 base"));
    }

    @Test
    void namesListsAndFetchesCrabs() throws Exception {
        placeCrab(50, 24);
        aim(50, 10, 24);
        run("/crab name T2 Crab");
        // The list line carries both the new name and the position, so finding it shows that the
        // rename reached the listing.
        String line = run("/crab list").stream()
                .filter(l -> l.contains(" T2 Crab " + new BlockPos(50, 10, 24) + " running: false"))
                .findFirst().orElseThrow(() -> new AssertionError("crab not listed under its new name"));
        // The index is the first word after the "] " that ends the chat prefix, and /crab tp
        // accepts it in place of a name.
        String index = line.substring(line.indexOf("] ") + 2).trim().split(" ")[0];
        run("/crab tp " + index);
        // Flooring the player's coordinates into a BlockPos checks that tp put the player into the
        // crab's own block.
        assertEquals(new BlockPos(50, 10, 24), new BlockPos(player().field_70165_t, player().field_70163_u, player().field_70161_v));
        run("/tp 45.5 10 30.5 0 60"); // looks at the floor block (45, 9, 31)
        // here looks the crab up by a name that contains a space, and brings it to the block above
        // the one looked at.
        run("/crab here T2 Crab");
        SERVER.waitTicks(12);
        assertEquals("T2 Crab", crab(45, 10, 31).getName(), "the crab came to the block looked at");
    }

    @Test
    void digsPlacesAndInspectsInFront() throws Exception {
        placeCrab(24, 36);
        // The crab faces north, so (24, 10, 35) is the block in front of it.
        run("/setblock 24 10 35 cobblestone");
        aim(24, 10, 36);
        // inspect reports the block in front by name with a number after the colon; after digging,
        // air is reported in the same form.
        assertTrue(say("/crab inspect").contains("Cobblestone : 0"));
        run("/crab dig");
        SERVER.waitTicks(12);
        assertSame(Blocks.field_150350_a, block(24, 10, 35));
        TileEntityManipulable te = (TileEntityManipulable) world().func_175625_s(new BlockPos(24, 10, 36));
        // The dug cobblestone lands in slot 0 of the crab's inventory.
        assertSame(Item.func_150898_a(Blocks.COBBLESTONE), te.getItemStackHandler().getStackInSlot(0).func_77973_b(), "dug block picked up");
        assertTrue(say("/crab inspect").contains("Air : 0"));
        run("/crab place minecraft:cobblestone");
        SERVER.waitTicks(12);
        assertSame(Blocks.COBBLESTONE, block(24, 10, 35));
        // Placing takes the cobblestone back out, which leaves slot 0 empty.
        assertTrue(te.getItemStackHandler().getStackInSlot(0).func_190926_b(), "placed from the inventory");
    }

    @Test
    void creativeModePlacesWithoutTheItem() throws Exception {
        placeCrab(34, 36);
        aim(34, 10, 36);
        // Creative mode lets place work with an empty inventory.
        assertTrue(say("/crab creative on").contains("Creative mode on."));
        run("/crab place minecraft:planks");
        SERVER.waitTicks(12);
        assertSame(Blocks.PLANKS, block(34, 10, 35));
        // The switch is read without regard to case, so OFF turns it off.
        assertTrue(say("/crab creative OFF").contains("Creative mode off."));
        // Turning left makes (33, 10, 36), west of the crab, the target of the next place.
        run("/crab turnLeft");
        int mark = mark();
        run("/crab place minecraft:planks");
        // Without creative mode and with no planks, the crab says so in chat after the command
        // returns, so the reply is awaited from the mark.
        await(mark, "<Wild Hakkun> I don't have any Wooden Planks.");
        assertSame(Blocks.field_150350_a, block(33, 10, 36));
    }

    @Test
    void helpListsTheCrabSubcommands() throws Exception {
        String last = say("/crab help 4");
        // Help has four pages of subcommands, with /crab up on the last one.
        assertTrue(last.contains("page 4 of 4") && last.contains("/crab up"), last);
        // Help on a single subcommand prints that subcommand's usage line.
        assertTrue(say("/crab help tp").contains("Usage: /crab tp <Hakkun name|number>"), "the tree's own tp");
    }

    @Test
    void blockedMovesBumpAndMoveFindsTheOpenSide() throws Exception {
        placeCrab(46, 35); // in front of the next one, low enough to look over
        placeCrab(46, 36);
        // Cobblestone closes the west, east and south sides and the block above. The crab at (46,
        // 10, 35) holds the north side, and the floor lies below.
        for (String pos : new String[] {"45 10 36", "47 10 36", "46 10 37", "46 11 36"}) {
            run("/setblock " + pos + " cobblestone");
        }
        int mark = mark();
        run("/crab down");
        // down hits the floor, which is reported as Stone.
        await(mark, "<Wild Hakkun> I bumped into Stone.");
        // move tries the sides and fails when none is open.
        assertTrue(say("/crab move").contains("The Hakkun is blocked on every side."));
        // Opening the west side, the crab's left while it faces north, gives move somewhere to go.
        run("/setblock 45 10 36 air");
        run("/crab move");
        SERVER.waitTicks(12);
        assertNotNull(crab(45, 10, 36), "stepped left, the first open side");
    }

    @Test
    void refusesWrongTargetsUsageAndNames() throws Exception {
        // Negative pitch turns the view upward, so no crab is looked at.
        run("/tp 56.5 10 30.5 0 -30"); // the sky
        assertTrue(say("/crab forward").contains("Look at one of your Hakkuns first."));
        placeCrab(56, 32);
        TileEntityManipulable te = (TileEntityManipulable) world().func_175625_s(new BlockPos(56, 10, 32));
        UUID other = UUID.randomUUID();
        // The owner is changed on the main thread, so the next command meets another player's
        // crab.
        SERVER.callFromMainThread(() -> {
            te.setOwnerId(other);
            return null;
        }).get();
        assertTrue(say("/crab inspect").contains("Look at one of your Hakkuns first."), "someone else's crab");
        // name and place with no argument answer with their usage lines; /crab alone and an
        // unknown subcommand get their own messages.
        assertTrue(say("/crab name").contains("Usage: /crab name <new name>"));
        assertTrue(say("/crab place").contains("Usage: /crab place <item> [meta]"));
        assertTrue(say("/crab").contains("Usage: /crab <subcommand> (see /crab help)"));
        assertTrue(say("/crab fly").contains("Invalid subcommand 'fly'!"));
        // Unknown home names and unknown crab names or numbers are refused with messages.
        assertTrue(say("/crab home nowhere").contains("You have no home with that name."));
        assertTrue(say("/crab delhome nowhere").contains("You have no home with that name."));
        assertTrue(say("/crab tp nobody").contains("You have no Hakkun with that name or number."));
        assertTrue(say("/crab here 9999").contains("You have no Hakkun with that name or number."));
    }
}
