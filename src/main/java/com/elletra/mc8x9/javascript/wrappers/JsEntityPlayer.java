/*
 * Gives scripts read access to one player next to a block manipulator: a position, a facing, and
 * the distance from the manipulator's position to the player. Every getter stops the script
 * context's interruption timer, charges one action to the manipulator, and restarts the timer with
 * true before returning a wrapped value, so each read adds to the manipulator's action count.
 */
package com.elletra.mc8x9.javascript.wrappers;

import com.elletra.mc8x9.events.EvalScriptEvent;
import com.elletra.mc8x9.javascript.InterruptibleContext;
import com.elletra.mc8x9.manipulators.BlockManipulator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.Vec3d;

public class JsEntityPlayer {
    private BlockManipulator manipulator;
    private EntityPlayer player;
    private EvalScriptEvent.Log logger;
    private InterruptibleContext scriptContext;

    public JsEntityPlayer(EntityPlayer player, BlockManipulator manipulator, InterruptibleContext cx, EvalScriptEvent.Log logger) {
        this.player = player;
        this.manipulator = manipulator;
        this.logger = logger;
        this.scriptContext = cx;
    }

    @Override
    public String toString() {
        return "Owner @" + Integer.toHexString(hashCode());
    }

    public JsBlockHakkun.Vector3i getPosition() throws InterruptedException {
        scriptContext.stopInterruptionTimer();
        manipulator.addActionCount(1);
        scriptContext.startInterruptionTimer(true);

        return new JsBlockHakkun.Vector3i(this.player.func_180425_c());
    }

    public JsBlockHakkun.Facing getFacing() throws InterruptedException {
        scriptContext.stopInterruptionTimer();
        manipulator.addActionCount(1);
        scriptContext.startInterruptionTimer(true);

        return new JsBlockHakkun.Facing(this.player.func_174811_aO());
    }

    /**
     * Unlike the other two getters, both positions are read while the timer is stopped, and only
     * the final func_72438_d call runs after it restarts; the manipulator's BlockPos becomes a
     * Vec3d built from its three integer coordinates.
     */
    public double getDistance() throws InterruptedException {
        scriptContext.stopInterruptionTimer();
        manipulator.addActionCount(1);

        Vec3d crabPos = new Vec3d(manipulator.getPos().func_177958_n(), manipulator.getPos().func_177956_o(), manipulator.getPos().func_177952_p());
        Vec3d playerPos = this.player.func_174791_d();
        scriptContext.startInterruptionTimer(true);

        return crabPos.func_72438_d(playerPos);
    }
}
