/*
 * A Forge event that exposes one BlockManipulator through a public, non-final field, set by the
 * constructor.
 */
package com.elletra.mc8x9.events;

import com.elletra.mc8x9.manipulators.BlockManipulator;

import net.minecraftforge.fml.common.eventhandler.Event;

public class EventEntityUpdate extends Event {

    public BlockManipulator blockManipulator;

    public EventEntityUpdate(BlockManipulator blockManipulator){
        this.blockManipulator = blockManipulator;
    }

}
