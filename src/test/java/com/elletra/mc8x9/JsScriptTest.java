/*
 * Runs scripts on crabs and checks what a script can reach: the owner and crab objects, printing
 * and the console, and localStorage and sessionStorage. It also covers chat and neighbour events,
 * line tracking, fault and time-out reports, and moving items between the crab, a chest below it
 * and the crafting recipes. Most tests go through script, which starts code with /js run and
 * returns every line received from the mark up to the awaited end message. scriptLinesAreTracked
 * instead calls evalScript directly with a Listener and polls the lists it fills.
 */
package com.elletra.mc8x9;

import static com.elletra.mc8x9.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elletra.mc8x9.database.HakkunWorldSavedData;
import com.elletra.mc8x9.events.EvalScriptEvent;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.tileentity.TileEntityManipulable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

import javax.script.ScriptException;

import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.oredict.ShapedOreRecipe;

import org.junit.jupiter.api.Test;

/** Scripts, and their localStorage and sessionStorage (area x -60..-20, z -40..-20). */
class JsScriptTest {

    /** Runs the code with /js run on the crab looked at and returns what came up to its end message. */
    private static String script(String code, String end) throws Exception {
        // The mark is taken before the command, so no reply sent while run executes is missed by
        // await.
        int mark = mark();
        run("/js run " + code);
        await(mark, end);
        return String.join("\n", since(mark));
    }

    @Test
    void scriptsUseTheApiAndStorage() throws Exception {
        placeCrab(-30, -25);
        String out = script("var p = owner.getPosition(); print(p.x + ',' + p.y + ',' + p.z + ' ' + owner.getFacing().name"
                + " + ' ' + owner.getDistance().toFixed(2)); crab.turnRight(); var c = crab.getPosition();"
                + " console.log(crab.getName() + ' ' + c.x + ',' + c.z + ' ' + crab.getFacing().name); console.error('bad');"
                + " localStorage.setItem('t3', 'L'); sessionStorage.setItem('t3', 'S');", "Script finished");
        // The owner is at (-30, 10, -27) and faces south, and owner.getDistance() prints as 1.58
        // with toFixed(2).
        assertTrue(out.contains("] -30,10,-27 south 1.58\n"), out);
        // turnRight from north leaves the crab facing east, and console.error output is printed
        // with an Error: prefix.
        assertTrue(out.contains("] Wild Hakkun -30,-25 east\n") && out.contains("] Error: bad\n"), out);
        assertTrue(out.contains("Script finished: 4 actions"), out);
        // A second script on the same crab reads back both values, so sessionStorage lasts across
        // scripts of one crab.
        assertTrue(script("print('A ' + localStorage.getItem('t3') + sessionStorage.getItem('t3'))", "Script finished").contains("] A LS"));
        // localStorage is saved in the world's HakkunWorldSavedData, under HakkunStorageList and
        // then the player's UUID as text.
        NBTTagCompound saved = world().getPerWorldStorage().func_75742_a(HakkunWorldSavedData.class, "mc8x9_HakkunData")
                .func_189551_b(new NBTTagCompound()).func_74775_l("HakkunStorageList");
        assertEquals("L", saved.func_74775_l(player().func_110124_au().toString()).func_74779_i("t3"), "localStorage in world saved data");

        // A second crab of the same player sees the localStorage value but not the sessionStorage
        // one.
        placeCrab(-22, -25);
        out = script("print('B ' + localStorage.getItem('t3') + '|' + sessionStorage.getItem('t3') + '|')", "Script finished");
        assertTrue(out.contains("] B L||"), "localStorage per player, sessionStorage per crab: " + out);
    }

    @Test
    void chatAndNeighbourChangesReachHandleEvents() throws Exception {
        // The east neighbour is cleared first, so the stone set later is a change the crab is told
        // about.
        run("/setblock -39 10 -35 minecraft:air");
        placeCrab(-40, -35);
        int mark = mark();
        // handleEvents keeps the script waiting for events, so the handlers keep running until /js
        // stop. The ready line shows they are registered before the test sends anything.
        run("/js run crab.onChatMessage(function (msg, who, pos) { print('chat ' + msg + ' ' + who + ' ' + pos.z); });"
                + " crab.onNeighborChangedEvent(function (block) { print('near ' + block); }); print('ready'); crab.handleEvents();");
        await(mark, "ready");
        // A line without a leading slash goes out as chat. onChatMessage receives the text, the
        // sender's name and a position whose z is printed.
        run("hello crab");
        run("/setblock -39 10 -35 minecraft:stone");
        await(mark, "chat hello crab Player -37");
        await(mark, "near minecraft:stone");
        run("/js stop");
        await(mark, "Script interrupted.");
    }

    /** Line tracking as the editor gets it: the listener hears each line the script reaches. */
    @Test
    void scriptLinesAreTracked() throws Exception {
        placeCrab(-55, -25);
        BlockManipulator crab = ManipulatorsRepository.get(new BlockPos(-55, 10, -25)).get();
        // Both lists are filled by listener callbacks while the test thread polls them, hence the
        // copy-on-write lists.
        List<Integer> lines = new CopyOnWriteArrayList<>();
        List<String> end = new CopyOnWriteArrayList<>();
        Listener listener = new Listener(lines, end);
        // The same Listener serves as both the task listener and the log, and the true result of
        // evalScript is asserted.
        assertTrue(crab.evalScript("var a = 1;\ncrab.turnLeft();\nvar b = 2;", "", listener, listener));
        // Polls every 20 ms, for up to 15 s, until an end callback adds an entry to end.
        for (long t = System.currentTimeMillis() + 15000; end.isEmpty() && System.currentTimeMillis() < t; Thread.sleep(20)) {
        }
        assertEquals("finished", end.get(0));
        // Each of the script's three lines is reported once, in order.
        assertEquals(List.of(1, 2, 3), lines);
    }

    @Test
    void scriptFaultsAreReported() throws Exception {
        placeCrab(-45, -25);
        run("/js clear");
        run("/js 10 var x = 0;");
        // x is 0, so x.foo is undefined and setting bar on it throws a TypeError, reported at line
        // number 2, the program's second line.
        run("/js 20 x.foo.bar = 1;");
        int mark = mark();
        run("/js run");
        String exception = await(mark, "Exception:");
        assertTrue(exception.contains("TypeError") && exception.contains("at line number 2"), exception);
        // print with no argument and print(null) both print null.
        assertTrue(script("print(); print(null)", "Script finished").contains("] null"));
        long start = System.currentTimeMillis();
        // An endless loop is ended by the run-time limit; the elapsed check of at least 4.5 s
        // leaves room around the roughly 5 s limit.
        String out = script("while (true) {}", "Script stopped: it ran too long.");
        assertTrue(System.currentTimeMillis() - start >= 4500, "after about 5 s");
        // A time-out is reported as running too long, not as an interrupt.
        assertFalse(out.contains("Script interrupted."), out);
        assertTrue(script("print('again')", "Script finished").contains("] again"), "the crab runs scripts again");

        // in a single player game the crab of an owner who is not in the world runs too
        CrabBlockTest.onServer(() -> {
            ((TileEntityManipulable) world().func_175625_s(new BlockPos(-45, 10, -25))).setOwnerId(UUID.randomUUID());
            return null;
        });
        try {
            // The finally switches single-player mode off again even if the script or its
            // assertion fails.
            SERVER.setSinglePlayer(true);
            // Only the "away " prefix is checked, whatever localStorage returns for t3 here.
            assertTrue(script("print('away ' + localStorage.getItem('t3'))", "Script finished").contains("] away "));
        } finally {
            SERVER.setSinglePlayer(false);
        }
    }

    /** Items put into and taken out of a container below, and crafted, are all kept. */
    @Test
    void containersAndCraftingKeepEveryItem() throws Exception {
        // The chest is set under the crab's spot, at (-35, 9, -38), before the crab is placed.
        run("/setblock -35 9 -38 minecraft:chest");
        placeCrab(-35, -38);
        ItemStackHandler items = ((TileEntityManipulable) world().func_175625_s(new BlockPos(-35, 10, -38))).getItemStackHandler();
        IInventory chest = (IInventory) world().func_175625_s(new BlockPos(-35, 9, -38));
        CrabBlockTest.onServer(() -> {
            // Every chest slot gets a full stack of 64 so nothing more fits, and slot 0 of the
            // crab gets 64 cobblestone.
            for (int i = 0; i < chest.func_70302_i_(); i++)
                chest.func_70299_a(i, new ItemStack(Blocks.field_150348_b, 64));
            items.setStackInSlot(0, new ItemStack(Blocks.COBBLESTONE, 64));
            return null;
        });
        // a full stack the full container can't take is dropped on it
        assertTrue(script("print('put ' + crab.putDown('minecraft:cobblestone', 0, 64))", "Script finished").contains("] put true"));
        // putDown still reports true, and the 64 cobblestone land as one item entity on the chest.
        assertEquals("[64xminecraft:cobblestone@0]", CrabBlockTest.dropsAt(new BlockPos(-35, 9, -38)).toString());

        // what a full crab has no room for stays in the container
        CrabBlockTest.onServer(() -> {
            // Every crab slot gets 64 dirt so the crab has no room, and the chest's slot 0 gets 10
            // sand.
            for (int i = 0; i < items.getSlots(); i++)
                items.setStackInSlot(i, new ItemStack(Blocks.DIRT, 64));
            chest.func_70299_a(0, new ItemStack(Blocks.SAND, 10));
            return null;
        });
        script("crab.takeDown('minecraft:sand', 0, 10)", "Script finished");
        // takeDown leaves all 10 sand in the chest.
        assertEquals("10xminecraft:sand@0", chest.func_70301_a(0).toString());

        // one of an ore entry's alternatives will do, and planks of another kind go to a free slot
        List<IRecipe> recipes = CraftingManager.func_77594_a().func_77592_b();
        // A shaped ore recipe makes one sand from a single ingredient, a list that accepts planks
        // or cobblestone.
        IRecipe ore = new ShapedOreRecipe(new ItemStack(Blocks.SAND), new Object[] {
                List.of(new ItemStack(Blocks.PLANKS), new ItemStack(Blocks.COBBLESTONE)) });
        CrabBlockTest.onServer(() -> {
            for (int i = 0; i < items.getSlots(); i++)
                items.setStackInSlot(i, i == 0 ? new ItemStack(Blocks.LOG, 2) : i == 1 ? new ItemStack(Blocks.COBBLESTONE, 3) : ItemStack.field_190927_a);
            return recipes.add(ore);
        });
        try {
            script("crab.craft('minecraft:sand'); crab.craft('minecraft:planks'); crab.craft('minecraft:planks', 1);", "Script finished");
        } finally {
            CrabBlockTest.onServer(() -> recipes.remove(ore));
        }
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < items.getSlots(); i++)
            if (!items.getStackInSlot(i).func_190926_b()) kept.add(items.getStackInSlot(i).toString());
        // In slot order, the list is: planks of meta 1, the 2 cobblestone left after the sand
        // recipe took one of the 3, the sand, and planks of meta 0. The logs are used up.
        assertEquals(List.of("1xminecraft:planks@1", "2xminecraft:cobblestone@0", "1xminecraft:sand@0", "1xminecraft:planks@0"), kept);
    }

    /**
     * Records what a script reports: each line reached goes into lines, and each way of ending
     * adds one entry to end. The remaining callbacks, including the log methods, ignore their
     * input.
     */
    private static final class Listener implements EvalScriptEvent.TaskListener, EvalScriptEvent.Log {
        final List<Integer> lines;
        final List<String> end;

        Listener(List<Integer> lines, List<String> end) {
            this.lines = lines;
            this.end = end;
        }

        public void onSubmitted(Future<?> future) {
        }

        public void onFinished(long runtime) {
            end.add("finished");
        }

        /**
         * An interrupt or a time-out adds only "interrupted", without the line, action count or
         * run time.
         */
        public void onInterrupted(boolean isTimeout, int line, int actions, long runtime) {
            end.add("interrupted");
        }

        public void onError(String s, long runtime) {
            end.add("error " + s);
        }

        /**
         * Exceptions are recorded with their message, so a failed check on end shows why the
         * script ended.
         */
        public void onException(ScriptException ex, long runtime) {
            end.add("exception " + ex.getMessage());
        }

        public void onLineChanged(int line) {
            lines.add(line);
        }

        public void debug(String msg) {
        }

        public void log(String msg) {
        }

        public void error(String msg) {
        }

        public void info(String msg) {
        }

        public void crab(String msg) {
        }
    }
}
