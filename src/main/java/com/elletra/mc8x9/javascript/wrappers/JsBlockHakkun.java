/*
 * Exposes a block manipulator to JavaScript run through Rhino. Each public action builds one
 * BlockManipulator command, and runCommand queues it, blocks the script thread until the
 * manipulator's completion callback fires, and returns the manipulator's result cast to the type
 * the method declares. The script context's interruption timer is stopped while a command or an
 * event wait is pending and started again afterwards. The nested classes are public-field
 * snapshots handed back to scripts (BlockInfo, ItemInfo, Vector3i, Facing) plus Event types.
 * Scripts register one handler per event class, and handleEvents then loops, taking events from
 * the manipulator's eventList and calling the matching handler.
 */
package com.elletra.mc8x9.javascript.wrappers;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.events.EvalScriptEvent;
import com.elletra.mc8x9.javascript.InterruptibleContext;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.util.HakkunUtil;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3i;
import net.minecraft.world.World;

import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.WrappedException;

public class JsBlockHakkun {
    /**
     * Every field except eventHandlers is set once in the constructor. manipulator receives the
     * queued commands and supplies results, position, facing and events, while scriptContext and
     * scriptScope are used again when event handlers are called.
     */
    private BlockManipulator manipulator;
    private EntityPlayer player;
    private InterruptibleContext scriptContext;
    private Scriptable scriptScope;
    /**
     * Attached to each command inside runCommand before the command is queued.
     */
    private EvalScriptEvent.Log logger;
    /**
     * One handler per event class. The key is the Event subclass, which must match the cls value
     * that the event carries when it reaches handleEvents.
     */
    private Map<Class, NativeFunction> eventHandlers = new HashMap<>();

    /**
     * Only stores the references. Nothing is queued or read from the manipulator until a script
     * calls a method.
     */
    public JsBlockHakkun(EntityPlayer player, BlockManipulator manipulator, InterruptibleContext context, Scriptable scope, EvalScriptEvent.Log logger) {
        this.player = player;
        this.manipulator = manipulator;
        this.scriptContext = context;
        this.scriptScope = scope;
        this.logger = logger;
    }

    /**
     * Queues one command on the manipulator and blocks the script thread until its completion
     * callback fires, then returns the manipulator's result. If the thread is already interrupted,
     * nothing is queued and the interrupt leaves as it does from the wait below.
     */
    private Object runCommand(BlockManipulator.Command cmd) {
        // isInterrupted leaves the interrupt flag set. Wrapping the InterruptedException in
        // Rhino's WrappedException lets it travel out through the running script.
        if (Thread.currentThread().isInterrupted()) {
            throw new WrappedException(new InterruptedException());
        }
        // The lock and the one-element flag array are new on each call, so a command's callback
        // can only wake the call that queued it. An array is needed because the lambda may only
        // capture effectively final locals, yet it must write the flag.
        final Object lock = new Object();
        final boolean[] finished = {false};
        boolean interrupted = false;
        // Set before addCommand, so the command already has the logger when it is queued.
        cmd.setLogger(logger);
        // The interruption timer is paused while the command runs on the manipulator side.
        scriptContext.stopInterruptionTimer();
        // The callback writes finished and notifies while holding the same lock the waiter uses,
        // so the write is visible to this thread once it wakes.
        manipulator.addCommand(cmd, () -> {
            synchronized (lock) {
                finished[0] = true;
                lock.notify();
            }
        });
        synchronized (lock) {
            // The flag, not the wake-up, ends the loop. If the callback ran before this block was
            // entered, finished is already true and wait is never called. A spurious wake-up just
            // loops back to wait.
            while (!finished[0]) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        }
        // The action count is added and the timer is started again only for a command that
        // finished without an interrupt.
        if (interrupted) throw new WrappedException(new InterruptedException());
        manipulator.addActionCount(cmd.getActionCount());
        scriptContext.startInterruptionTimer(true);
        // Read only after completion. Each caller's cast assumes the type that its command leaves
        // here, for example Boolean for movement, Integer for craft and BlockInfo for inspect.
        return manipulator.getResult();
    }

    /**
     * A snapshot of one block position, returned to scripts by the inspect methods. inventory
     * stays null unless the three-argument constructor is used.
     */
    public static class BlockInfo {
        public int id;
        public String name;
        public String fullName;
        public int meta;
        public boolean isAir;
        public boolean isLiquid;
        public boolean isBreakable;
        public ItemInfo[] inventory;

        public BlockInfo(World world, BlockPos pos) {
            // id and meta are both derived from the one state read here. name comes from
            // HakkunUtil, and fullName is the string form of the block's registry name.
            IBlockState state = world.func_180495_p(pos);
            id = Block.field_149771_c.func_148757_b(state.func_177230_c());
            Block block = state.func_177230_c();
            name = HakkunUtil.getBlockName(world, pos);
            fullName = block.getRegistryName().toString();
            meta = block.func_176201_c(state);
        }

        public BlockInfo(World world, BlockPos pos, IInventory chest) {
            this(world, pos);
            // The array is sized from the chest's slot count and filled in slot order, so
            // inventory[i] describes slot i. Every slot gets an entry, whatever stack it holds.
            inventory = new ItemInfo[chest.func_70302_i_()];
            for (int i = 0; i < chest.func_70302_i_(); ++i) {
                ItemStack stack = chest.func_70301_a(i);
                inventory[i] = new ItemInfo(stack);
            }
        }

        /**
         * Prints only name, id, fullName and meta. For example, name "N", id 5, fullName "F" and
         * meta 2 give "Name: N ID: 5 Full name: F Meta: 2".
         */
        @Override
        public String toString() {
            return "Name: " + name + " ID: " + id + " Full name: " + fullName +
                    " Meta: " + meta;
        }
    }

    /**
     * Describes one item stack. itemAt returns it, BlockInfo.inventory holds one per slot, and the
     * place, grab, put and take methods accept it to name an item.
     */
    public static class ItemInfo {
        public String name;
        public int id;
        public String fullName;
        public int meta;
        public int stackSize;

        /**
         * Leaves name and fullName null and the three numbers at 0.
         */
        public ItemInfo() {
        }

        /**
         * All five fields come from the single stack passed in. id is looked up from the stack's
         * item through a registry call, in the same way BlockInfo derives its block id.
         */
        public ItemInfo(ItemStack itemStack) {
            name = itemStack.func_82833_r();
            id = Item.field_150901_e.func_148757_b(itemStack.func_77973_b());
            fullName = HakkunUtil.getItemRegName(itemStack.func_77973_b());
            meta = itemStack.func_77960_j();
            stackSize = itemStack.func_190916_E();
        }
    }

    /**
     * A mutable integer triple. getPosition returns one and Facing uses one for directionVec.
     */
    public static class Vector3i {
        public int x;
        public int y;
        public int z;

        public Vector3i() {
            x = 0;
            y = 0;
            z = 0;
        }

        /**
         * Copies the three coordinates as ints, so later changes to either side do not affect the
         * other.
         */
        public Vector3i(Vec3i pos) {
            x = pos.func_177958_n();
            y = pos.func_177956_o();
            z = pos.func_177952_p();
        }
    }

    /**
     * A snapshot of an EnumFacing, built fresh by getFacing. opposite holds the index of another
     * facing derived from the given one, not an EnumFacing, so scripts compare it with index
     * values.
     */
    public static class Facing {
        public int index;
        public int opposite;
        public int horizontalIndex;
        public String name;
        public Vector3i directionVec;

        public Facing(EnumFacing enumFacing) {
            index = enumFacing.func_176745_a();
            opposite = enumFacing.func_176734_d().func_176745_a();
            horizontalIndex = enumFacing.func_176736_b();
            name = enumFacing.func_176610_l();
            directionVec = new Vector3i(enumFacing.func_176730_m());
        }
    }

    /**
     * Every action method below follows this pattern: build one command, run it through
     * runCommand, and cast its result. A false here is the manipulator's stored result, not a
     * value chosen by this class.
     */
    public boolean forward() {
        return (Boolean) runCommand(new BlockManipulator.CommandForward());
    }

    public boolean back() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandBack());
    }

    public boolean up() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandUp());
    }

    public boolean down() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandDown());
    }

    public boolean turnLeft() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTurnLeft());
    }

    public boolean turnRight() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTurnRight());
    }

    public boolean stepLeft() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandStepLeft());
    }

    public boolean stepRight() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandStepRight());
    }

    /**
     * The forms without meta pass 0. The Direction constant picks front, up or down, and the same
     * three-way split repeats for dig, put, take, isBlocked and inspect.
     */
    public boolean place(String itemName) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.FRONT, itemName, 0));
    }

    public boolean placeUp(String itemName) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.UP, itemName, 0));
    }

    public boolean placeDown(String itemName) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.DOWN, itemName, 0));
    }

    public boolean place(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.FRONT, itemName, meta));
    }

    public boolean placeUp(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.UP, itemName, meta));
    }

    public boolean placeDown(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.DOWN, itemName, meta));
    }

    /**
     * Item ids and item names go to different CommandPlace constructors, and meta again defaults
     * to 0. For example, place(5) builds the same command as place(5, 0).
     */
    public boolean place(int itemId) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.FRONT, itemId, 0));
    }

    public boolean placeUp(int itemId) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.UP, itemId, 0));
    }

    public boolean placeDown(int itemId) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.DOWN, itemId, 0));
    }

    public boolean place(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.FRONT, itemId, meta));
    }

    public boolean placeUp(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.UP, itemId, meta));
    }

    public boolean placeDown(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.DOWN, itemId, meta));
    }

    /**
     * An ItemInfo carries its own meta and reaches a separate constructor, so no meta argument is
     * taken.
     */
    public boolean place(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.FRONT, itemInfo));
    }

    public boolean placeUp(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.UP, itemInfo));
    }

    public boolean placeDown(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPlace(HakkunUtil.Direction.DOWN, itemInfo));
    }

    public boolean dig() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandDig(HakkunUtil.Direction.FRONT));
    }

    public boolean digUp() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandDig(HakkunUtil.Direction.UP));
    }

    public boolean digDown() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandDig(HakkunUtil.Direction.DOWN));
    }

    /**
     * Each attack direction uses its own command class instead of a Direction argument.
     */
    public boolean attack() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandAttackForward());
    }

    public boolean attackUp() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandAttackUp());
    }

    public boolean attackDown() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandAttackDown());
    }

    /**
     * use passes null as the facing, while useUp and useDown pass EnumFacing values. Any meaning
     * of null comes from CommandUse.
     */
    public boolean use() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandUse(null));
    }

    public boolean useDown() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandUse(EnumFacing.DOWN));
    }

    public boolean useUp() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandUse(EnumFacing.UP));
    }

    /**
     * grabLeft passes 15 and grabRight passes 16 as the last CommandSwap argument. In the forms
     * without meta, meta defaults to 0.
     */
    public boolean grabLeft(int itemId) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(itemId, 0, 15));
    }

    public boolean grabLeft(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(itemId, meta, 15));
    }

    public boolean grabLeft(String itemName) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(itemName, 0, 15));
    }

    public boolean grabLeft(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(itemName, meta, 15));
    }

    public boolean grabLeft(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(itemInfo, 15));
    }

    public boolean grabRight(int itemId) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(itemId, 0, 16));
    }

    public boolean grabRight(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(itemId, meta, 16));
    }

    public boolean grabRight(String itemName) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(itemName, 0, 16));
    }

    public boolean grabRight(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(itemName, meta, 16));
    }

    public boolean grabRight(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(itemInfo, 16));
    }

    /**
     * This two-int CommandSwap takes two slot numbers, unlike the grab forms, whose first int is
     * an item id or name.
     */
    public boolean swap(int slotNo1, int slotNo2) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSwap(slotNo1, slotNo2));
    }

    /**
     * The forms without count move 1 item. For example, put(7, 0) queues the same command as
     * put(7, 0, 1).
     */
    public boolean put(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.FRONT, itemId, meta, 1));
    }

    public boolean put(int itemId, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.FRONT, itemId, meta, count));
    }

    public boolean putDown(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.DOWN, itemId, meta, 1));
    }

    public boolean putDown(int itemId, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.DOWN, itemId, meta, count));
    }

    public boolean putUp(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.UP, itemId, meta, 1));
    }

    public boolean putUp(int itemId, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.UP, itemId, meta, count));
    }

    public boolean put(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.FRONT, itemName, meta, 1));
    }

    public boolean put(String itemName, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.FRONT, itemName, meta, count));
    }

    public boolean putDown(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.DOWN, itemName, meta, 1));
    }

    public boolean putDown(String itemName, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.DOWN, itemName, meta, count));
    }

    public boolean putUp(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.UP, itemName, meta, 1));
    }

    public boolean putUp(String itemName, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.UP, itemName, meta, count));
    }

    /**
     * The ItemInfo forms take no meta argument. count still defaults to 1.
     */
    public boolean put(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.FRONT, itemInfo, 1));
    }

    public boolean put(ItemInfo itemInfo, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.FRONT, itemInfo, count));
    }

    public boolean putDown(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.DOWN, itemInfo, 1));
    }

    public boolean putDown(ItemInfo itemInfo, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.DOWN, itemInfo, count));
    }

    public boolean putUp(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.UP, itemInfo, 1));
    }

    public boolean putUp(ItemInfo itemInfo, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPutItems(HakkunUtil.Direction.UP, itemInfo, count));
    }

    /**
     * Builds CommandPickUpItems with no direction or item arguments.
     */
    public boolean sweep() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandPickUpItems());
    }

    /**
     * Mirrors put, with the same three directions and the same default count of 1, but builds
     * CommandTakeItems.
     */
    public boolean take(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.FRONT, itemId, meta, 1));
    }

    public boolean take(int itemId, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.FRONT, itemId, meta, count));
    }

    public boolean takeDown(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.DOWN, itemId, meta, 1));
    }

    public boolean takeDown(int itemId, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.DOWN, itemId, meta, count));
    }

    public boolean takeUp(int itemId, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.UP, itemId, meta, 1));
    }

    public boolean takeUp(int itemId, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.UP, itemId, meta, count));
    }

    public boolean take(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.FRONT, itemName, meta, 1));
    }

    public boolean take(String itemName, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.FRONT, itemName, meta, count));
    }

    public boolean takeDown(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.DOWN, itemName, meta, 1));
    }

    public boolean takeDown(String itemName, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.DOWN, itemName, meta, count));
    }

    public boolean takeUp(String itemName, int meta) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.UP, itemName, meta, 1));
    }

    public boolean takeUp(String itemName, int meta, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.UP, itemName, meta, count));
    }

    public boolean take(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.FRONT, itemInfo, 1));
    }

    public boolean take(ItemInfo itemInfo, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.FRONT, itemInfo, count));
    }

    public boolean takeDown(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.DOWN, itemInfo, 1));
    }

    public boolean takeDown(ItemInfo itemInfo, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.DOWN, itemInfo, count));
    }

    public boolean takeUp(ItemInfo itemInfo) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.UP, itemInfo, 1));
    }

    public boolean takeUp(ItemInfo itemInfo, int count) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTakeItems(HakkunUtil.Direction.UP, itemInfo, count));
    }

    /**
     * The result is cast to Integer. The manipulator must leave an Integer as the result of
     * CommandCraft, or the cast or unboxing throws.
     */
    public int craft(int itemId, int meta) throws InterruptedException {
        return (Integer) runCommand(new BlockManipulator.CommandCraft(itemId, meta));
    }

    /**
     * A bare item id means meta 0.
     */
    public int craft(int itemId) throws InterruptedException {
        return (Integer) runCommand(new BlockManipulator.CommandCraft(itemId, 0));
    }

    public int craft(String itemName, int meta) throws InterruptedException {
        return (Integer) runCommand(new BlockManipulator.CommandCraft(itemName, meta));
    }

    public int craft(String itemName) throws InterruptedException {
        return (Integer) runCommand(new BlockManipulator.CommandCraft(itemName, 0));
    }

    /**
     * Even a pure query goes through the command queue and waits, unlike getName, getPosition and
     * getFacing.
     */
    public boolean isBlocked() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandIsBlocked(HakkunUtil.Direction.FRONT));
    }

    public boolean isBlockedUp() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandIsBlocked(HakkunUtil.Direction.UP));
    }

    public boolean isBlockedDown() throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandIsBlocked(HakkunUtil.Direction.DOWN));
    }

    /**
     * Returns whatever BlockInfo the manipulator stored. A null result passes the cast and reaches
     * the script as null.
     */
    public BlockInfo inspect() throws InterruptedException {
        return (BlockInfo) runCommand(new BlockManipulator.CommandInspect(HakkunUtil.Direction.FRONT));
    }

    public BlockInfo inspectUp() throws InterruptedException {
        return (BlockInfo) runCommand(new BlockManipulator.CommandInspect(HakkunUtil.Direction.UP));
    }

    public BlockInfo inspectDown() throws InterruptedException {
        return (BlockInfo) runCommand(new BlockManipulator.CommandInspect(HakkunUtil.Direction.DOWN));
    }

    /**
     * The one-argument forms count with meta 0.
     */
    public int itemCount(int itemId) throws InterruptedException {
        return (Integer) runCommand(new BlockManipulator.CommandGetItemCount(itemId, 0));
    }

    public int itemCount(int itemId, int meta) throws InterruptedException {
        return (Integer) runCommand(new BlockManipulator.CommandGetItemCount(itemId, meta));
    }

    public int itemCount(String itemName) throws InterruptedException {
        return (Integer) runCommand(new BlockManipulator.CommandGetItemCount(itemName, 0));
    }

    public int itemCount(String itemName, int meta) throws InterruptedException {
        return (Integer) runCommand(new BlockManipulator.CommandGetItemCount(itemName, meta));
    }

    /**
     * slotNo is passed to CommandGetItemAt unchanged.
     */
    public ItemInfo itemAt(int slotNo) throws InterruptedException {
        return (ItemInfo) runCommand(new BlockManipulator.CommandGetItemAt(slotNo));
    }

    /**
     * side is handed to the command as the string the script gave. level is passed the same way.
     */
    public boolean setRedStoneOutput(String side, int level) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSetRedStoneOutput(side, level));
    }

    public int getRedStoneInput(String side) throws InterruptedException {
        return (Integer) runCommand(new BlockManipulator.CommandGetRedStoneInput(side));
    }

    /**
     * Waits like any other command, so the script thread stays blocked with the interruption timer
     * stopped until the manipulator reports the sleep finished.
     */
    public boolean sleep(int tick) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSleep(tick));
    }

    public boolean say(String message) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandSay(message));
    }

    /**
     * Reads the manipulator directly on the script thread. Nothing is queued, no wait happens and
     * the interruption timer is left as it is.
     */
    public String getName() throws InterruptedException {
        return manipulator.getName();
    }

    /**
     * Builds a new Vector3i on each call, so a script changing its fields does not move anything.
     */
    public Vector3i getPosition() throws InterruptedException {
        return new Vector3i(manipulator.getPos());
    }

    /**
     * A new Facing snapshot is built on each call from the manipulator's current facing.
     */
    public Facing getFacing() throws InterruptedException {
        return new Facing(manipulator.getFacing());
    }

    /**
     * Runs CommandTeleport with the given name and returns its Boolean result.
     */
    public boolean home(String name) throws InterruptedException {
        return (Boolean) runCommand(new BlockManipulator.CommandTeleport(name));
    }

    /**
     * Registering replaces any earlier handler for the same event class, so only the last function
     * registered is called.
     */
    public void onChatMessage(NativeFunction func) throws InterruptedException {
        Logger.debug("onChatMessage %s", func);
        eventHandlers.put(ChatMessageEvent.class, func);
    }

    /**
     * Stored under NeighborChangedEvent.class and replaces any earlier handler for that class.
     */
    public void onNeighborChangedEvent(NativeFunction func) throws InterruptedException {
        Logger.debug("onNeighborChangedEvent %s", func);
        eventHandlers.put(NeighborChangedEvent.class, func);
    }

    /**
     * cls is the key that handleEvents looks up in eventHandlers, so each subclass must set it to
     * the class used at registration. args is passed to the handler as its arguments.
     */
    public static abstract class Event {
        Class cls;
        Object[] args;
    }

    public static class ChatMessageEvent extends Event {
        /**
         * args is stored as given. handleEvents passes it to the handler unchanged as the
         * JavaScript arguments.
         */
        public ChatMessageEvent(Object[] args) {
            this.cls = ChatMessageEvent.class;
            this.args = args;
        }
    }

    public static class NeighborChangedEvent extends Event {
        /**
         * Sets cls to its own class to match the key that onNeighborChangedEvent stores.
         */
        public NeighborChangedEvent(Object[] args) {
            this.cls = NeighborChangedEvent.class;
            this.args = args;
        }
    }

    /**
     * Waits for queued events and dispatches each to its registered handler until the thread is interrupted.
     */
    public void handleEvents() throws InterruptedException {
        // The interrupt flag is checked only between events, so a handler that is already running
        // finishes or throws before the loop can stop.
        while (!Thread.currentThread().isInterrupted()) {
            // Stopped around the wait for the next event and started again before the handler is
            // called, so handler code runs with the timer active, like code between commands.
            scriptContext.stopInterruptionTimer();
            Event event = manipulator.eventList.take();
            scriptContext.startInterruptionTimer(true);
            // A null event is skipped, and an event whose class has no handler is discarded rather
            // than kept for a later registration.
            if (event != null) {
                NativeFunction func = eventHandlers.get(event.cls);
                if (func != null) {
                    // scriptScope serves as both scope and this, and the event's args array
                    // becomes the handler's arguments.
                    func.call(scriptContext, scriptScope, scriptScope, event.args);
                }
            }
        }
    }
}
