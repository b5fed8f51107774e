// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public interface ICommandSender {
    String func_70005_c_();

    default ITextComponent func_145748_c_() {
        return new TextComponentString(func_70005_c_());
    }

    default void func_145747_a(ITextComponent component) {
    }

    /** Every sender of the stand-in may use every command (the player is an operator). */
    default boolean canUseCommand(int permLevel, String commandName) {
        return true;
    }

    World func_130014_f_();

    MinecraftServer func_184102_h();
}
