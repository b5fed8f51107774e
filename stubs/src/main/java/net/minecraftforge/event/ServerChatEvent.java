// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.event;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ServerChatEvent extends Event {
    private final EntityPlayerMP player;
    private final String message;
    private ITextComponent component;

    public ServerChatEvent(EntityPlayerMP player, String message, ITextComponent component) {
        this.player = player;
        this.message = message;
        this.component = component;
    }

    public boolean isCancelable() {
        return true;
    }

    public String getMessage() {
        return message;
    }

    public EntityPlayerMP getPlayer() {
        return player;
    }

    public ITextComponent getComponent() {
        return component;
    }
}
