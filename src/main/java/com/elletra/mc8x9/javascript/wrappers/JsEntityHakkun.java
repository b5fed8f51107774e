package com.elletra.mc8x9.javascript.wrappers;

import com.elletra.mc8x9.entities.EntityHakkun;
import com.elletra.mc8x9.manipulators.HakkunEntityManipulator;

/**
 * Script-facing wrapper. Every method queues one command on the entity's manipulator and returns
 * only after that command's callback has run.
 */
public class JsEntityHakkun {
    private EntityHakkun entity;

    public JsEntityHakkun(EntityHakkun entity) {
        this.entity = entity;
    }

    // Queues the command and blocks the calling thread until its callback fires.
    private void runCommand(HakkunEntityManipulator.Command cmd) {
        // Each call gets a new lock, so a caller waits only for its own command's callback; the
        // flag tells a callback that ran before the wait began.
        Object lock = new Object();
        final boolean[] finished = {false};

        entity.getManipulator().addCommand(cmd, () -> {
            synchronized (lock) {
                finished[0] = true;
                lock.notify();
            }
        });

        try {
            synchronized (lock) {
                while (!finished[0]) {
                    lock.wait();
                }
            }
        } catch (InterruptedException e) {
            // On interrupt the method returns early, keeping the interrupt for the script to stop
            // on. The command may still be queued or running, and its callback still fires later.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

    public void forward() {
        runCommand(new HakkunEntityManipulator.CommandForward());
    }

    public void back() {
        runCommand(new HakkunEntityManipulator.CommandBack());
    }

    public void turnLeft() {
        runCommand(new HakkunEntityManipulator.CommandTurnLeft());
    }

    public void turnRight() {
        runCommand(new HakkunEntityManipulator.CommandTurnRight());
    }

    public void up() {
        runCommand(new HakkunEntityManipulator.CommandUp());
    }

    public void down() {
        runCommand(new HakkunEntityManipulator.CommandDown());
    }

    public void dig() {
        runCommand(new HakkunEntityManipulator.CommandDig());
    }

    public void digUp() {
        runCommand(new HakkunEntityManipulator.CommandDigUp());
    }

    public void digDown() {
        runCommand(new HakkunEntityManipulator.CommandDigDown());
    }
}
