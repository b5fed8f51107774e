/*
 * An immutable Forge event reporting an interrupted script run: the player and crab identifiers,
 * whether a timeout caused it, the line reached, an action count and a run time. Its constructor
 * takes these values in the same order as TaskListener.onInterrupted.
 */
package com.elletra.mc8x9.events;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EventHakkunInterrupted extends Event {

    private final String playerUuid;
    private final String crabUuid;
    private final boolean timeout;
    private final int actionsCount;
    private final long runTime;
    private final int line;

    public EventHakkunInterrupted(String playerUuid, String crabUuid, boolean timeout, int line, int actions, long runTime) {
        this.playerUuid = playerUuid;
        this.crabUuid = crabUuid;
        this.actionsCount = actions;
        this.runTime = runTime;
        this.line = line;
        this.timeout = timeout;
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

    public int getLine() {
        return line;
    }

    public boolean isTimeout() {
        return timeout;
    }
}
