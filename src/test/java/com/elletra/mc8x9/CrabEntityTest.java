/*
 * Spawns a crab entity from its egg and checks that it records its creator and starts with empty
 * slots. It then checks that the crab answers an interaction with a chat line and its container,
 * and that the greeting names the creator when the crab is someone else's.
 */
package com.elletra.mc8x9;

import static com.elletra.mc8x9.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elletra.mc8x9.entities.EntityHakkun;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import org.junit.jupiter.api.Test;

/** The crab entity and its spawn egg (area x -60..-20, z 20..40). */
class CrabEntityTest {

    @Test
    void spawnEggMakesACrabThatKnowsItsCreator() throws Exception {
        CrabBlockTest.reset();
        // Crab entities left in this area by earlier runs are removed on the main thread, so
        // exactly one crab is found at the spawn point below.
        for (Entity e : world().field_72996_f)
            if (e instanceof EntityHakkun && e.field_70165_t < -19 && e.field_70161_v > 19 && e.field_70161_v < 41)
                CrabBlockTest.onServer(() -> { world().func_72900_e(e); return null; });
        run("/tp -29.5 10 33 0 20");
        run("/give mc8x9:hakkun");
        assertTrue(String.join("\n", run("!use -30 9 35 up")).contains("[status -> Player] You created a "));
        // The egg used on top of (-30, 9, 35) spawns the crab at the block centre, x -29.5 and z
        // 35.5, so exact equality picks it out.
        List<EntityHakkun> crabs = world().field_72996_f.stream().filter(e -> e instanceof EntityHakkun)
                .map(e -> (EntityHakkun) e).filter(e -> e.field_70165_t == -29.5 && e.field_70161_v == 35.5)
                .collect(Collectors.toList());
        assertEquals(1, crabs.size());
        EntityHakkun crab = crabs.get(0);
        assertEquals("Player", crab.getCreatorName());
        assertEquals(player().func_110124_au(), crab.getCreatorUuid());
        assertTrue(crab.func_70301_a(0).func_190926_b(), "an empty slot holds the empty stack");

        String out = String.join("\n", run("!interact"));
        assertTrue(out.contains("[chat -> Player] Interacted with your Hakkuny!"), out);
        assertTrue(out.contains("[gui -> Player] opened ContainerHakkun at -30, 10, 35"), out);

        // someone else's crab is named as his
        crab.setCreatorName("Bob");
        out = String.join("\n", run("!interact"));
        assertTrue(out.contains("[chat -> Player] Interacted with Bob's Hakkuny!"), out);
    }
}
