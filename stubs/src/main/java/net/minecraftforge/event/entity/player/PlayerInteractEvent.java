// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.Event;

public class PlayerInteractEvent extends Event {
    private final EntityPlayer player;
    private final EnumHand hand;
    public PlayerInteractEvent(EntityPlayer player, EnumHand hand) {
        this.player = player;
        this.hand = hand;
    }

    public EntityPlayer getEntityPlayer() {
        return player;
    }

    public EnumHand getHand() {
        return hand;
    }

    public World getWorld() {
        return player.func_130014_f_();
    }

    /**
     * Every subclass of this event counts as cancelable here, while in Forge only the subclasses
     * marked cancelable are, EntityInteract among them.
     */
    @Override
    public boolean isCancelable() {
        return true;
    }

    /** Right-click on an entity. */
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(EntityPlayer player, EnumHand hand, Entity target) {
            super(player, hand);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
