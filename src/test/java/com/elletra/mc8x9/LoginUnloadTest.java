/*
 * Checks the mod's login and world-unload handlers by posting Forge events on the server thread
 * and reading what the player is told from captured output. The login test gives the crab at -25,
 * 10, 35 a random owner and shows the owner changes only after the server is switched to
 * single-player and the player logs in, not when the guest does. The unload test checks that the
 * repository forgets every crab, then puts them back so later tests still find them.
 */
package com.elletra.mc8x9;

import static com.elletra.mc8x9.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.tileentity.TileEntityHakkun;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import org.junit.jupiter.api.Test;

/** Player login and world unload (area x -60..-20, z 20..40). */
class LoginUnloadTest {

    @Test
    void loginWelcomesAndOnASinglePlayerServerTakesTheCrabs() throws Exception {
        assertTrue(since(0).contains("[status -> Player] Welcome to 8x9, Player!"), "welcome at the start");
        BlockPos pos = new BlockPos(-25, 10, 35);
        // Reuses a crab left by an earlier test, since every test shares one server and world.
        if (world().func_175625_s(pos) == null) placeCrab(-25, 35);
        TileEntityHakkun crab = (TileEntityHakkun) world().func_175625_s(pos);
        UUID other = UUID.randomUUID();
        crab.setOwnerId(other);

        // Output before this mark is ignored, so the welcome checked next comes from this login
        // alone.
        int m = mark();
        CrabBlockTest.onServer(() -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player())));
        assertTrue(since(m).contains("[status -> Player] Welcome to 8x9, Player!"));
        assertEquals(other, crab.getOwnerId(), "a dedicated server keeps the owners");
        EntityPlayerMP guest = guest();
        try {
            SERVER.setSinglePlayer(true);
            SERVER.func_71224_l("Player");
            // a guest who joins the game opened to the network takes nothing
            CrabBlockTest.onServer(() -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(guest)));
            assertEquals(other, crab.getOwnerId());
            CrabBlockTest.onServer(() -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player())));
        } finally {
            SERVER.setSinglePlayer(false);
            SERVER.func_71224_l(null);
            leave(guest);
        }
        // Both the tile entity and the manipulator held in ManipulatorsRepository must now carry
        // the player's id.
        assertEquals(player().func_110124_au(), crab.getOwnerId());
        assertEquals(player().func_110124_au(), ManipulatorsRepository.get(pos).get().getOwnerId());
    }

    @Test
    void worldUnloadClearsTheCrabs() throws Exception {
        BlockPos pos = new BlockPos(-25, 10, 35);
        if (world().func_175625_s(pos) == null) placeCrab(-25, 35);
        // on the server thread, with every manipulator put back before the next tick
        boolean cleared = CrabBlockTest.onServer(() -> {
            // Collects the manipulators of every crab tile entity before the unload, the only way
            // to put them back afterwards.
            List<BlockManipulator> kept = new ArrayList<>();
            for (TileEntity te : world().field_147482_g)
                if (te instanceof TileEntityHakkun) ManipulatorsRepository.get(te.func_174877_v()).ifPresent(kept::add);
            try {
                MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(world()));
                // True only if the crab at pos was among them and the unload removed each one.
                return kept.stream().anyMatch(k -> k.getPos().equals(pos))
                        && kept.stream().noneMatch(k -> ManipulatorsRepository.get(k.getPos()).isPresent());
            } finally {
                kept.forEach(ManipulatorsRepository::add);
            }
        });
        assertTrue(cleared);
        // Checks that the finally block restored the entries.
        assertTrue(ManipulatorsRepository.get(pos).isPresent());
    }
}
