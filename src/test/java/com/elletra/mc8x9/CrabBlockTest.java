/*
 * Checks, on the running test server, that crab blocks and the fossil shell are registered, and
 * that crabs can be placed, clicked, lit, powered and broken as the game expects. It also checks
 * that generated stone holds fossil shells. The static helpers are shared with other test classes.
 * onServer runs work on the server's main thread and waits for it, and reset clears the player and
 * the loose items of this area before a test. placeFrom, hold, crab and dropsAt set up and read
 * the world, and the tests place blocks at different x positions in the area.
 */
package com.elletra.mc8x9;

import static com.elletra.mc8x9.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.elletra.mc8x9.blocks.BlockHakkun;
import com.elletra.mc8x9.blocks.FossilshellBlock;
import com.elletra.mc8x9.events.EventEntityCreate;
import com.elletra.mc8x9.init.HakkunAchievement;
import com.elletra.mc8x9.items.FossilShellItemBlock;
import com.elletra.mc8x9.items.ItemShellBlock;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.server.Craft8x9WebServer;
import com.elletra.mc8x9.tileentity.TileEntityHakkun;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import org.junit.jupiter.api.Test;

/** The crab blocks and the fossil shell (area x -60..-20, z 20..40). */
class CrabBlockTest {
    /**
     * Sixteen colour suffixes of the registered crab blocks, looked up through block(). The first,
     * orange, is also the item that a named shell comes back as in placeUseAndBreakACrab.
     */
    static final String[] COLOURS = {"orange", "white", "magenta", "lightblue", "yellow", "lime", "pink", "gray",
            "silver", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    /**
     * Collects every EventEntityCreate posted on the bus it is registered with, so a test can
     * count and inspect them afterwards.
     */
    public static class CreateListener {
        final List<EventEntityCreate> events = new ArrayList<>();

        @SubscribeEvent
        public void on(EventEntityCreate event) {
            events.add(event);
        }
    }

    /**
     * Submits the task to the server's main thread and blocks on the future, so world and
     * inventory changes happen where the game runs them; an exception from the task comes back
     * wrapped by get().
     */
    static <V> V onServer(Callable<V> task) throws Exception {
        return SERVER.callFromMainThread(task).get();
    }

    /** Empties the player's hands and inventory and removes the item entities of the area. */
    static void reset() throws Exception {
        onServer(() -> {
            player().field_71071_by.field_70462_a.replaceAll(s -> ItemStack.field_190927_a);
            player().field_71071_by.field_184439_c.set(0, ItemStack.field_190927_a);
            // Only item entities with x below -19 and z strictly between 19 and 41 are removed,
            // the area of these tests, so items near other tests' positions stay.
            for (Entity e : world().field_72996_f)
                if (e instanceof EntityItem && e.field_70165_t < -19 && e.field_70161_v > 19 && e.field_70161_v < 41)
                    world().func_72900_e(e);
            return null;
        });
    }

    /** Places the stack as a crab at (x,10,z) the way TestServer.placeCrab does. */
    static void placeFrom(ItemStack stack, int x, int z) throws Exception {
        // For x = -44 and z = 22, the player stands at (-43.5, 10, 20.5), a block and a half north
        // of the crab's spot, turned with yaw 0 and pitch 30. The stack is then used on the top
        // face of (-44, 9, 22), which puts the crab at y 10.
        run("/tp " + (x + 0.5) + " 10 " + (z - 1.5) + " 0 30");
        hold(stack);
        run("!use " + x + " 9 " + z + " up");
    }

    static void hold(ItemStack stack) throws Exception {
        onServer(() -> {
            player().func_184611_a(EnumHand.MAIN_HAND, stack);
            return null;
        });
    }

    static TileEntityHakkun crab(BlockPos pos) {
        // Gives null when there is no tile entity at pos, and throws ClassCastException when the
        // tile entity is of another type.
        return (TileEntityHakkun) world().func_175625_s(pos);
    }

    static List<ItemStack> dropsAt(BlockPos pos) {
        // Matches item entities whose x and z lie within one block of the centre of pos, at any
        // height. For pos (-58, 10, 22) the centre is (-57.5, 22.5), so an item at x -57.0 counts
        // and one at -56.4 does not.
        return world().field_72996_f.stream().filter(e -> e instanceof EntityItem)
                .filter(e -> Math.abs(e.field_70165_t - pos.func_177958_n() - .5) < 1 && Math.abs(e.field_70161_v - pos.func_177952_p() - .5) < 1)
                .map(e -> ((EntityItem) e).func_92059_d()).collect(Collectors.toList());
    }

    static Block block(String colour) {
        // Resolves the crab block of the given colour from the block registry by its
        // mc8x9:hakkunblock- name.
        return Block.field_149771_c.func_82594_a(new ResourceLocation("mc8x9:hakkunblock-" + colour));
    }

    static String joined(List<String> lines) {
        return String.join("\n", lines);
    }

    @Test
    void placeUseAndBreakACrab() throws Exception {
        reset();
        for (String c : COLOURS) {
            // Each of the sixteen colours must be a BlockHakkun whose item form is an
            // ItemShellBlock; the colour is the failure message.
            assertTrue(block(c) instanceof BlockHakkun && Item.func_150898_a(block(c)) instanceof ItemShellBlock, c);
        }
        Block fossil = Block.field_149771_c.func_82594_a(new ResourceLocation("mc8x9:fossilshellblock"));
        assertTrue(fossil instanceof FossilshellBlock && Item.func_150898_a(fossil) instanceof FossilShellItemBlock);

        BlockPos pos = new BlockPos(-58, 10, 22);
        CreateListener listener = new CreateListener();
        // The listener is registered only around placeCrab, so the count of one below covers
        // exactly this placement. The finally keeps it off the bus for later tests even if placing
        // fails.
        Craft8x9WebServer.EVENT_BUS.register(listener);
        try {
            placeCrab(-58, 22);
        } finally {
            Craft8x9WebServer.EVENT_BUS.unregister(listener);
        }
        TileEntityHakkun te = crab(pos);
        assertEquals(player().func_110124_au(), te.getOwnerId());
        // The player stood north of the spot looking south, so the new crab faces north, back
        // toward whoever placed it.
        assertEquals(EnumFacing.NORTH, te.getFacing());
        assertTrue(player().hasStat(HakkunAchievement.main01_getHakkun));
        assertEquals(1, listener.events.size());
        assertEquals(pos, listener.events.get(0).getBlockPos());
        assertEquals(player().func_110124_au(), listener.events.get(0).getCreator());
        // A crab placed this way has no name yet, so it is listed as Wild Hakkun, with no script
        // running.
        assertTrue(joined(run("/crab list")).contains("Wild Hakkun " + pos + " running: false"));

        // right-click: a crab shell turns it, a dye colours it, anything else (a fossil shell) opens its inventory
        hold(new ItemStack(Item.func_150898_a(fossil)));
        // The fossil shell is neither a crab shell nor a dye, so the click opens the inventory and
        // leaves the facing as it was.
        assertTrue(joined(run("!click -58 10 22")).contains("[gui -> Player] opened ContainerHakkun at -58, 10, 22"));
        assertEquals(EnumFacing.NORTH, te.getFacing());
        hold(new ItemStack(block("red")));
        run("!click -58 10 22");
        // One click with a crab shell turns the crab clockwise, from north to east.
        assertEquals(EnumFacing.EAST, te.getFacing());
        // The dye given with meta 4 is the one the next assertion expects to turn the crab blue.
        run("/give dye 1 4");
        run("!click -58 10 22");
        assertEquals(EnumDyeColor.BLUE, world().func_180495_p(pos).func_177229_b(BlockHakkun.COLOR));
        assertTrue(player().hasStat(HakkunAchievement.main02_HakkunisFriend));

        // a torch in a hand (slot 15 or 16) lights it
        onServer(() -> te.getItemStackHandler().insertItem(16, new ItemStack(Blocks.TORCH), false));
        assertTrue(world().func_180495_p(pos).func_177229_b(BlockHakkun.LIGHT));
        // Changing the light state keeps the same tile entity rather than putting a new one in its
        // place.
        assertSame(te, crab(pos));
        onServer(() -> te.getItemStackHandler().extractItem(16, 1, false));
        assertFalse(world().func_180495_p(pos).func_177229_b(BlockHakkun.LIGHT));

        // breaking it drops its inventory and gives the named shell back to its owner
        onServer(() -> te.getItemStackHandler().insertItem(3, new ItemStack(Blocks.COBBLESTONE, 5), false));
        // The name set here is read back from the returned shell's tag below.
        run("/crab name Kani");
        // reset empties the inventory just before the break, so the first non-empty slot found
        // afterwards can only hold the returned shell.
        reset();
        assertTrue(joined(run("!break -58 10 22")).contains("[status -> Player] Kani's shell is back in your inventory."));
        assertFalse(ManipulatorsRepository.get(pos).isPresent());
        // Only the cobblestone lies on the ground, because the shell went into its owner's
        // inventory instead of dropping.
        assertEquals("[5xminecraft:cobblestone@0]", dropsAt(pos).toString());
        ItemStack shell = player().field_71071_by.field_70462_a.stream().filter(s -> !s.func_190926_b()).findFirst().get();
        // The shell comes back as the orange item although the crab was red and then blue; the
        // colour travels in its color tag instead.
        assertEquals(Item.func_150898_a(block("orange")), shell.func_77973_b());
        assertEquals("Kani", shell.func_77978_p().func_74779_i("HankkunName"));
        assertEquals(EnumDyeColor.BLUE.func_176765_a(), shell.func_77978_p().func_74762_e("color"));
        assertTrue(shell.func_82833_r().endsWith("Kani's shell"));
    }

    @Test
    void redstoneInAndOut() throws Exception {
        reset();
        BlockPos pos = new BlockPos(-45, 10, 22);
        BlockPos east = new BlockPos(-44, 10, 22);
        int west = EnumFacing.WEST.func_176745_a();
        // Clears the west neighbour first, so a redstone block left by an earlier run does not
        // already power the crab.
        run("/setblock -46 10 22 air");
        // An orange crab is placed on the east side, at (-44, 10, 22), to read the output of the
        // crab under test.
        placeFrom(new ItemStack(block("orange")), -44, 22);
        placeCrab(-45, 22);
        run("/setblock -46 10 22 redstone_block");
        // The redstone block at (-46, 10, 22) is west of the crab, so only the input indexed by
        // west reads full strength 15, and east reads 0.
        assertEquals(15, crab(pos).getRedstoneInput(west));
        assertEquals(0, crab(pos).getRedstoneInput(EnumFacing.EAST.func_176745_a()));
        run("/setblock -46 10 22 air");
        assertEquals(0, crab(pos).getRedstoneInput(west));

        // output only while a script runs, on the side it names (right = east), read by the crab there
        run("/js run crab.setRedStoneOutput('right', 15); crab.sleep(40);");
        // The script runs apart from the test thread, so the east crab's input is polled every 20
        // ms for up to 5 s before the assertion.
        long end = System.currentTimeMillis() + 5000;
        while (crab(east).getRedstoneInput(west) == 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(15, crab(east).getRedstoneInput(west));
        // South gets no power, because the output goes only to the side named in the script.
        assertEquals(0, world().func_175651_c(pos, EnumFacing.SOUTH));
        end = System.currentTimeMillis() + 10000; // till the script ends
        while (crab(east).getRedstoneInput(west) != 0 && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(0, crab(east).getRedstoneInput(west));
    }

    @Test
    void fossilShellsAreGeneratedAndDropACrab() throws Exception {
        reset();
        int shells = 0;
        // Counts fossil shells in the 80 by 80 columns from -32 to 47, at heights 5 to 9; finding
        // one is enough to show that generation puts them there.
        for (int x = -32; x < 48; x++)
            for (int z = -32; z < 48; z++)
                for (int y = 5; y <= 9; y++)
                    if (world().func_180495_p(new BlockPos(x, y, z)).func_177230_c() instanceof FossilshellBlock) shells++;
        assertTrue(shells > 0, "fossil shells in the generated stone");
        BlockPos pos = new BlockPos(-40, 10, 22);
        // The block is set by command rather than found in generated stone, so the drop can be
        // checked at a known place.
        run("/setblock -40 10 22 mc8x9:fossilshellblock");
        run("!break -40 10 22");
        List<ItemStack> drops = dropsAt(pos);
        // Breaking a fossil shell leaves exactly one drop, and that drop is a crab shell item.
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).func_77973_b() instanceof ItemShellBlock, drops.toString());
    }

    @Test
    void ownershipNamesAndColoursOfShells() throws Exception {
        reset();
        UUID me = player().func_110124_au();
        // a crab placed from a named, coloured shell takes both
        ItemStack shell = new ItemStack(Item.func_150898_a(block("red")));
        // The tag must exist before the name and colour keys are written into it.
        shell.func_77982_d(new net.minecraft.nbt.NBTTagCompound());
        shell.func_77978_p().func_74778_a("HankkunName", "Ebi");
        shell.func_77978_p().func_74768_a("color", EnumDyeColor.LIME.func_176765_a());
        BlockPos named = new BlockPos(-35, 10, 22);
        placeFrom(shell, -35, 22);
        assertEquals("Ebi", crab(named).getCustomName());
        assertEquals(EnumDyeColor.LIME, world().func_180495_p(named).func_177229_b(BlockHakkun.COLOR));
        assertEquals(me, crab(named).getOwnerId());

        // another player's crab: right-clicks do nothing, and its shell drops when he is away
        crab(named).setOwnerId(UUID.randomUUID());
        // The dye given here would colour the crab if the click were accepted; the unchanged LIME
        // below shows it was not.
        run("/give dye 1 1");
        assertFalse(joined(run("!click -35 10 22")).contains("[gui"));
        // An empty hand, which counts as anything else, still leaves the inventory shut on another
        // player's crab.
        hold(ItemStack.field_190927_a);
        assertFalse(joined(run("!click -35 10 22")).contains("[gui"));
        assertEquals(EnumDyeColor.LIME, world().func_180495_p(named).func_177229_b(BlockHakkun.COLOR));
        run("!break -35 10 22");
        List<ItemStack> drops = dropsAt(named);
        assertEquals(1, drops.size());
        // The drop keeps the crab's name under the HankkunName key, the same key the placing shell
        // was read from.
        assertEquals("Ebi", drops.get(0).func_77978_p().func_74779_i("HankkunName"));

        // a wild (unnamed) crab drops a plain block, not into the inventory
        reset();
        BlockPos wild = new BlockPos(-30, 10, 22);
        placeCrab(-30, 22);
        run("!break -30 10 22");
        drops = dropsAt(wild);
        assertEquals(1, drops.size());
        // The wild crab's drop has no tag at all, so neither a name nor a colour travels with it.
        assertNull(drops.get(0).func_77978_p());
        assertTrue(player().field_71071_by.field_70462_a.stream().allMatch(ItemStack::func_190926_b));

        // a crab set by a command has no owner, also once saved and loaded, so it is no one's;
        // replaced by another block, it leaves the repository
        BlockPos set = new BlockPos(-25, 10, 22);
        run("/setblock -25 10 22 mc8x9:hakkunblock-orange");
        assertNull(crab(set).getOwnerId());
        TileEntityHakkun loaded = new TileEntityHakkun();
        // Writing the crab's state to NBT and reading it into a fresh tile entity shows that a
        // missing owner stays missing after a save and load.
        loaded.func_145839_a(crab(set).func_189515_b(new net.minecraft.nbt.NBTTagCompound()));
        assertNull(loaded.getOwnerId());
        // Stands the player north of the crab at (-25, 10, 22), looking south and down at it, so
        // /crab forward targets it and is refused because it has no owner.
        run("/tp -24.5 10 20.5 0 30");
        assertTrue(joined(run("/crab forward")).contains("Look at one of your Hakkuns first."));
        run("/setblock -25 10 22 minecraft:stone");
        assertFalse(ManipulatorsRepository.get(set).isPresent());
    }
}
