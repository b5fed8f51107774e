/*
 * An immutable Forge event reporting a script error: the player and crab identifiers as strings,
 * the error message, an action count and a run time. Note the constructor's argument order:
 * player, crab, message, actions, runTime.
 */
package com.elletra.mc8x9.events;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EventHakkunError extends Event {

    private final String playerUuid;
    private final String crabUuid;
    private final int actionsCount;
    private final long runTime;
    private final String message;

    public EventHakkunError(String playerUuid, String crabUuid,
                          String message, int actions, long runTime) {
        this.playerUuid = playerUuid;
        this.crabUuid = crabUuid;
        this.actionsCount = actions;
        this.runTime = runTime;
        this.message = message;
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

    public String getMessage() {
        return message;
    }
}
