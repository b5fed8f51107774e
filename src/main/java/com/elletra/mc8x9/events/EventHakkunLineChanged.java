/*
 * An immutable Forge event sent when a running script moves to another line, carrying the player
 * and crab identifiers as strings, the new line, and the action count. The constructor takes line
 * before actions.
 */
package com.elletra.mc8x9.events;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EventHakkunLineChanged extends Event {

    private final String playerUuid;
    private final String crabUuid;
    private final int actionsCount;
    private final int line;

    public EventHakkunLineChanged(String playerUuid, String crabUuid, int line, int actions) {
        this.playerUuid = playerUuid;
        this.crabUuid = crabUuid;
        this.actionsCount = actions;
        this.line = line;
    }

    public String getPlayerUuid() {
        return playerUuid;
    }

    public String getCrabUuid(){
        return crabUuid;
    }

    public int getActionsCount() {
        return actionsCount;
    }

    public int getLine() {
        return line;
    }
}
