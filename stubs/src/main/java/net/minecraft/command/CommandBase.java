// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.command;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() {
        return 4;
    }

    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.canUseCommand(func_82362_a(), func_71517_b());
    }

    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        return Collections.emptyList();
    }

    /**
     * Joins all with comma-space; vanilla puts "and" before the last item.
     */
    public static String func_96333_a(Collection<String> strings) {
        return String.join(", ", strings);
    }

    public static int parseInt(String text) throws CommandException {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new CommandException("commands.generic.num.invalid", text);
        }
    }

    public static double parseDouble(String text) throws CommandException {
        try {
            // NaN and infinity pass here; vanilla rejects non-finite numbers.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new CommandException("commands.generic.num.invalid", text);
        }
    }

    public int compareTo(ICommand other) {
        return func_71517_b().compareTo(other.func_71517_b());
    }
}
