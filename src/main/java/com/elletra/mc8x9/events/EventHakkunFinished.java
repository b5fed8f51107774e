/*
 * An immutable Forge event reporting a finished script run, with the player and crab identifiers
 * as strings, the number of actions performed and the run time. The constructor takes actions
 * before runTime.
 */
package com.elletra.mc8x9.events;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EventHakkunFinished extends Event {

    private final String playerUuid;
    private final String crabUuid;
    private final int actionsCount;
    private final long runTime;

    public EventHakkunFinished(String playerUuid, String crabUuid, int actions, long runTime) {
        this.playerUuid = playerUuid;
        this.crabUuid = crabUuid;
        this.actionsCount = actions;
        this.runTime = runTime;
    }

    public String getPlayerUuid() {
        return playerUuid;
    }

    public String getCrabUuid() {
        return crabUuid;
    }

    public int getActionsCount() {
        return actionsCount;
    }

    public long getRunTime() {
        return runTime;
    }

}
