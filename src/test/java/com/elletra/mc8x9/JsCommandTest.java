/*
 * Edits, lists, renumbers, saves, loads and runs a player's numbered program through the /js chat
 * command, and checks the files it writes under ModConfig.storage. Lines are kept by number:
 * entering a number again replaces that line, and renum spaces the lines by ten. Saved files sit
 * in a folder named by the player's UUID and hold only the code lines. Start and end reports
 * arrive as later chat messages, so tests mark the output and await them.
 */
package com.elletra.mc8x9;

import static com.elletra.mc8x9.TestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elletra.mc8x9.config.ModConfig;
import com.elletra.mc8x9.init.HakkunAchievement;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;

/** The /js commands, and the program files under ModConfig.storage (area x -60..-20, z -40..-20). */
class JsCommandTest {

    /** What the player received while the line ran, as one text. */
    private static String say(String line) throws Exception {
        return String.join("\n", run(line));
    }

    private static File file(String name) {
        // The path is ModConfig.storage, then the player's UUID, then the name, which is where /js
        // save writes.
        return new File(new File(ModConfig.storage, player().func_110124_au().toString()), name);
    }

    @Test
    void editsListsSavesLoadsAndRunsTheProgram() throws Exception {
        placeCrab(-50, -25);
        run("/js clear");
        String usage = say("/js");
        assertTrue(usage.contains("help, list, clear, files, save, load, stop, stopall, run, runall, renum, [line number]"), usage);
        // The usage text includes the address of the local web server on PORT.
        assertTrue(usage.contains("http://localhost:" + PORT + "/"), usage);
        assertTrue(say("/js help").contains("/js run [code]"));
        assertTrue(say("/js help save").contains("/js save <file name>"));

        assertEquals("[chat -> Player] 0020: print('b ' + crab.getFacing().name);", run("/js 20 print('b ' + crab.getFacing().name);").get(0));
        run("/js 10 print('a');");
        run("/js 15 crab.turnLeft();");
        run("/js 30 wrong");
        run("/js 30 print('c');");
        assertTrue(say("/js list").contains("0010: print('a');\n[chat -> Player] 0015: crab.turnLeft();\n"
                + "[chat -> Player] 0020: print('b ' + crab.getFacing().name);\n[chat -> Player] 0030: print('c');\n"));
        // renum turns 10, 15, 20, 30 into 10, 20, 30, 40, so turnLeft moves from 15 to 20.
        assertTrue(say("/js renum").contains("0020: crab.turnLeft();"));
        assertTrue(say("/js save t3prog").contains("Program saved."));
        // The file holds the four code lines without numbers. Replacing the platform line
        // separator lets the check pass on any system.
        assertEquals("print('a');\ncrab.turnLeft();\nprint('b ' + crab.getFacing().name);\nprint('c');",
                new String(Files.readAllBytes(file("t3prog").toPath()), "UTF-8").replace(System.lineSeparator(), "\n"));
        assertTrue(say("/js files").contains("t3prog, "));
        assertTrue(say("/js clear").contains("Program cleared."));
        assertTrue(say("/js list").contains("Your program is empty."));
        assertTrue(say("/js load t3prog").contains("Program loaded."));
        assertTrue(say("/js list").contains("0040: print('c');"));

        int mark = mark();
        run("/js run");
        await(mark, "Script started.");
        await(mark, "Script finished: 1 actions");
        String out = String.join("\n", since(mark));
        // The crab faced north, so turnLeft makes it face west before b is printed; that turn is
        // the single action counted.
        assertTrue(out.matches("(?s).*] a\n.*] b west\n.*] c\n.*"), out);

        run("/js clear");
        run("/js 10 var p = crab.getPosition();");
        run("/js 20 print('all ' + p.x + ' ' + p.z);");
        mark = mark();
        // runall also reaches this crab, which prints its position, -50 -25.
        run("/js runall");
        await(mark, "all -50 -25");
        for (int i = 30; i <= 110; i += 10) {
            run("/js " + i + " // " + i);
        }
        mark = mark();
        run("/js run");
        await(mark, "all -50 -25");
        // The editing, listing, saving and larger-program steps above each earn an achievement.
        assertTrue(player().hasStat(HakkunAchievement.main12_EditProgram) && player().hasStat(HakkunAchievement.main13_listProgram)
                && player().hasStat(HakkunAchievement.main14_SaveProgram) && player().hasStat(HakkunAchievement.main15_writeBigProgram));
    }

    @Test
    void stopsScriptsAndReportsFaults() throws Exception {
        placeCrab(-50, -35);
        run("/js clear");
        // run, runall, list and renum all refuse an empty program.
        for (String line : new String[] {"/js run", "/js runall", "/js list", "/js renum"}) {
            assertTrue(say(line).contains("Your program is empty."), line);
        }
        assertTrue(say("/js save t3empty").contains("There is no program to save."));
        assertFalse(file("t3empty").exists());
        assertTrue(say("/js nosub").contains("Invalid subcommand 'nosub'!"));

        run("/js 10 var i = 0;");
        run("/js 20 while (true) {");
        run("/js 30   i++;");
        run("/js 40 }");
        // Loading a missing file fails and leaves the four lines in place.
        assertFalse(say("/js load nosuch").contains("Program loaded."));
        // A name that climbs out of the player's folder is refused with the usage line, and no
        // file is written beside the folder.
        assertTrue(say("/js save ../t3escape").contains("Usage: /js save <file name>"));
        assertFalse(file("../t3escape").exists());
        assertTrue(say("/js list").contains("0040: }"), "a missing file leaves the program as it was");
        // a program comes back as saved, whatever the server's default charset
        run("/js 50 // crabe à vapeur");
        run("/js save t3utf8");
        run("/js clear");
        run("/js load t3utf8");
        assertTrue(say("/js list").contains("0050: // crabe à vapeur"));

        int mark = mark();
        run("/js run");
        await(mark, "Script started.");
        // While the loop runs, a second start on the same crab is refused.
        assertTrue(say("/js run 1").contains("The script could not be started."), "one script at a time");
        assertTrue(player().hasStat(HakkunAchievement.main11_MyFirstProgram));
        String stop = say("/js stop");
        // stop reports both the interrupt and that the crab stopped; the script's own end message
        // follows later.
        assertTrue(stop.contains("Interrupted the script of") && stop.contains("Stopped."), stop);
        await(mark, "Script interrupted.");
        mark = mark();
        run("/js run");
        await(mark, "Script started.");
        assertTrue(say("/js stopall").contains("All your Hakkuns are stopped."));
        await(mark, "Script interrupted.");
        // The loop ended through stopall, not through the run-time limit.
        assertFalse(String.join("\n", since(mark)).contains("ran too long"));

        // Giving the crab another owner makes the next run answer that the crab is not the
        // player's.
        ManipulatorsRepository.get(new BlockPos(-50, 10, -35)).get().setOwnerId(UUID.randomUUID());
        assertTrue(say("/js run 1").contains("That Hakkun is not yours."));
        // Looking up at the sky leaves no crab targeted, for both run and stop.
        run("/tp -49.5 10 -36.5 0 -30");
        assertTrue(say("/js run 1").contains("Look at one of your Hakkuns to run a script."));
        assertTrue(say("/js stop").contains("Look at a Hakkun to stop it."));
    }
}
