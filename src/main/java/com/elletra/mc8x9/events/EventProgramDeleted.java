/*
 * An immutable Forge event naming a deleted program and its player; the constructor's name
 * argument is what getProgramName returns.
 */
package com.elletra.mc8x9.events;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EventProgramDeleted extends Event {

    private final String playerUuid;
    private final String programName;

    public EventProgramDeleted(String playerUuid, String name) {
        this.playerUuid = playerUuid;
        this.programName = name;
    }

    public String getPlayerUuid(){
        return playerUuid;
    }

    public String getProgramName(){
        return programName;
    }
}
