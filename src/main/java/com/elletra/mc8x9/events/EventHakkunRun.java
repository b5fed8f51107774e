/*
 * An immutable Forge event announcing that a named program is to run. It carries the player and
 * crab identifiers as strings, the program name, and its source; the constructor's code argument
 * is what getSource returns.
 */
package com.elletra.mc8x9.events;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EventHakkunRun extends Event {

    private final String playerUuid;
    private final String crabUuid;
    private final String programName;
    private final String source;

    public EventHakkunRun(String playerUuid, String crabUuid, String programName, String code) {
        this.playerUuid = playerUuid;
        this.crabUuid = crabUuid;
        this.programName = programName;
        this.source = code;
    }

    public String getPlayerUuid(){
        return playerUuid;
    }

    public String getCrabUuid(){
        return crabUuid;
    }

    public String getProgramName() {
        return programName;
    }

    public String getSource() {
        return source;
    }
}
