/*
 * An immutable Forge event reporting a script exception. It holds the player and crab identifiers
 * as strings, the ScriptException itself, an action count and a run time. getException returns the
 * same exception object passed to the constructor, and the constructor takes it before actions and
 * runTime.
 */
package com.elletra.mc8x9.events;

import javax.script.ScriptException;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EventHakkunException extends Event {

    private final String playerUuid;
    private final String crabUuid;
    private final int actionsCount;
    private final long runTime;
    private final ScriptException exception;

    public EventHakkunException(String playerUuid, String crabUuid,
                                 ScriptException exception, int actions, long runTime) {
        this.playerUuid = playerUuid;
        this.crabUuid = crabUuid;
        this.actionsCount = actions;
        this.runTime = runTime;
        this.exception = exception;
    }

    public String getPlayerUuid(){
        return playerUuid;
    }

    public String getCrabUuid(){
        return crabUuid;
    }

    public int getActionsCount() {
        return actionsCount;
    }

    public long getRunTime(){
        return runTime;
    }

    public ScriptException getException() {
        return exception;
    }

}
