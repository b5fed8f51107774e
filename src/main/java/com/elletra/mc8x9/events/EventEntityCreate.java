/*
 * A Forge event carrying a block position and the UUID of a creator. Both values have setters, so
 * any handler holding this instance can replace either one.
 */
package com.elletra.mc8x9.events;

import java.util.UUID;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.eventhandler.Event;

public class EventEntityCreate extends Event {

    private BlockPos blockPos;
    private UUID creator;

    public EventEntityCreate(BlockPos pos, UUID creator) {
        this.blockPos = pos;
        this.creator = creator;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public void setBlockPos(BlockPos blockPos) {
        this.blockPos = blockPos;
    }

    public UUID getCreator() {
        return creator;
    }

    public void setCreator(UUID creator) {
        this.creator = creator;
    }
}
