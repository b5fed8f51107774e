/*
 * Runs one entity's commands one at a time from a first-in, first-out queue, paced by repeated
 * onUpdate calls. A call in WAIT with a non-empty queue takes the oldest entry, runs its execute
 * at once and switches to ACTION; calls in ACTION only count until the command's getTime has
 * passed, then run the entry's callback and return to WAIT. A command changes the world only at
 * its start, and the remaining calls are a fixed pause before the next one begins. Callbacks run
 * on whichever thread calls onUpdate.
 */
package com.elletra.mc8x9.manipulators;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.entities.EntityHakkun;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;

public class HakkunEntityManipulator {

    private enum State {
        WAIT,
        ACTION
    }

    private State state = State.WAIT;
    /**
     * Counts ACTION calls since the current command started; it is set to -1 at the start so the
     * first ACTION call brings it to 0.
     */
    private int ticks;
    private int commandTime;
    private EntityHakkun entity;
    private List<CommandEntry> commandList;

    /**
     * Callback of the running command, null when idle; it must be non-null, because a finished
     * command calls run on it.
     */
    private Runnable listener;

    public HakkunEntityManipulator(EntityHakkun entity) {
        this.entity = entity;
        this.commandList = new ArrayList<>();
    }

    public void onUpdate() {
        if (state == State.ACTION) {
            // With getTime 20 the count reaches 20 on the 21st ACTION call, so the callback fires
            // there and the next command starts on the following call, 22 calls after the previous
            // start.
            if (++ ticks >= commandTime) {
                state = State.WAIT;
                listener.run();
                listener = null;
            }
        } else if (state == State.WAIT && commandList.size() > 0) {
            CommandEntry entry = commandList.remove(0);

            commandTime = entry.command.getTime();
            ticks = -1;
            state = State.ACTION;
            listener = entry.callback;

            Logger.debug("Hakkun: %s", entry.command.getClass().getSimpleName());

            entry.command.execute(entity);
        }
    }

    public void addCommand(Command cmd) {
        addCommand(cmd, () -> {});
    }

    /**
     * Only appends the entry; nothing runs until a later onUpdate takes it from the front.
     */
    public void addCommand(Command cmd, Runnable callback) {
        commandList.add(new CommandEntry(cmd, callback));
    }

    /**
     * Drops pending entries only: a command already in ACTION still finishes and runs its
     * callback, while the callbacks of dropped entries are never run.
     */
    public void clearCommand() {
        commandList.clear();
    }

    public static class CommandEntry {
        public Command command;
        public Runnable callback;

        public CommandEntry(Command cmd, Runnable callback) {
            this.command = cmd;
            this.callback = callback;
        }
    }

    public interface Command {
        void execute(EntityHakkun entity);

        default int getTime() {
            return 20;
        }
    }

    public static class CommandForward implements Command {
        private int steps;

        public CommandForward() {
            this(1);
        }

        /**
         * steps is passed to whichever BlockPos method the facing selects; the no-argument
         * constructor uses 1.
         */
        public CommandForward(int n) {
            steps = n;
        }

        @Override
        public void execute(EntityHakkun entity) {
            EnumFacing facing = entity.func_174811_aO();
            BlockPos pos = entity.func_180425_c();

            // Each of the four horizontal names picks a shift by steps; any other facing name
            // leaves pos at the entity's own position.
            switch (facing.func_176610_l()) {
                case "north":
                    pos = pos.func_177964_d(steps);
                    break;
                case "south":
                    pos = pos.func_177970_e(steps);
                    break;
                case "west":
                    pos = pos.func_177985_f(steps);
                    break;
                case "east":
                    pos = pos.func_177965_g(steps);
                    break;
                default:
                    break;
            }

            // The entity moves only when field_70170_p.func_175623_d accepts the target; otherwise
            // nothing changes, yet the command still holds ACTION for its full time.
            if (entity.field_70170_p.func_175623_d(pos)) {
                entity.func_174828_a(pos, entity.field_70177_z, 0);
            }
        }
    }

    public static class CommandBack implements Command {
        private int steps;

        public CommandBack() {
            this(1);
        }

        public CommandBack(int n) {
            steps = n;
        }

        @Override
        public void execute(EntityHakkun entity) {
            // The facing is first passed through func_176734_d, and the result is then handled
            // exactly as in CommandForward.
            EnumFacing facing = entity.func_174811_aO().func_176734_d();
            BlockPos pos = entity.func_180425_c();

            switch (facing.func_176610_l()) {
                case "north":
                    pos = pos.func_177964_d(steps);
                    break;
                case "south":
                    pos = pos.func_177970_e(steps);
                    break;
                case "west":
                    pos = pos.func_177985_f(steps);
                    break;
                case "east":
                    pos = pos.func_177965_g(steps);
                    break;
                default:
                    break;
            }

            if (entity.field_70170_p.func_175623_d(pos)) {
                entity.func_174828_a(pos, entity.field_70177_z, 0);
            }
        }
    }

    public static class CommandTurnLeft implements Command {

        @Override
        public void execute(EntityHakkun entity) {
            // The entity is placed at its own position with the value from func_184229_a wrapped
            // by MathHelper.func_76142_g, then func_70634_a gets its current coordinates, and
            // field_70177_z is copied into field_70759_as and field_70761_aq so all three hold the
            // same value.
            entity.func_174828_a(entity.func_180425_c(), MathHelper.func_76142_g(entity.func_184229_a(Rotation.COUNTERCLOCKWISE_90)), 0);
            entity.func_70634_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
            entity.field_70761_aq = entity.field_70759_as = entity.field_70177_z;
        }
    }

    public static class CommandTurnRight implements Command {

        @Override
        public void execute(EntityHakkun entity) {
            // Same steps as CommandTurnLeft, using Rotation.CLOCKWISE_90.
            entity.func_174828_a(entity.func_180425_c(), MathHelper.func_76142_g(entity.func_184229_a(Rotation.CLOCKWISE_90)), 0);
            entity.func_70634_a(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
            entity.field_70761_aq = entity.field_70759_as = entity.field_70177_z;
        }
    }

    public static class CommandDig implements Command {

        @Override
        public void execute(EntityHakkun entity) {
            BlockPos pos = entity.func_180425_c();

            // The neighbor is picked by facing name as in CommandForward but without a step count;
            // a non-horizontal facing leaves pos at the entity's own position, so func_175655_b
            // then acts there.
            switch (entity.func_174811_aO().func_176610_l()) {
                case "north":
                    pos = pos.func_177978_c();
                    break;
                case "south":
                    pos = pos.func_177968_d();
                    break;
                case "west":
                    pos = pos.func_177976_e();
                    break;
                case "east":
                    pos = pos.func_177974_f();
                    break;
                default:
                    break;
            }

            entity.field_70170_p.func_175655_b(pos, false);
        }
    }

    public static class CommandDigUp implements Command {

        @Override
        public void execute(EntityHakkun entity) {
            BlockPos pos = entity.func_180425_c().func_177984_a();
            entity.field_70170_p.func_175655_b(pos, false);
        }
    }

    public static class CommandDigDown implements Command {

        @Override
        public void execute(EntityHakkun entity) {
            BlockPos pos = entity.func_180425_c().func_177977_b();
            entity.field_70170_p.func_175655_b(pos, false);
        }
    }

    public static class CommandUp implements Command {

        @Override
        public void execute(EntityHakkun entity) {
            // Targets the same neighbor that CommandDigUp acts on, and calls func_70637_d(true)
            // only when the move goes ahead.
            BlockPos pos = entity.func_180425_c().func_177984_a();

            if (entity.field_70170_p.func_175623_d(pos)) {
                entity.func_70637_d(true);
                entity.func_174828_a(pos, entity.field_70177_z, 0);
            }
        }
    }

    public static class CommandDown implements Command {

        @Override
        public void execute(EntityHakkun entity) {
            // Targets the same neighbor that CommandDigDown acts on and, unlike CommandUp, moves
            // without calling func_70637_d.
            BlockPos pos = entity.func_180425_c().func_177977_b();

            if (entity.field_70170_p.func_175623_d(pos)) {
                entity.func_174828_a(pos, entity.field_70177_z, 0);
            }
        }
    }
}
