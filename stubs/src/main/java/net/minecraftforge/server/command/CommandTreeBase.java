// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.server.command;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.server.MinecraftServer;

/** A command whose first argument names a subcommand, which runs with the remaining arguments. */
public abstract class CommandTreeBase extends CommandBase {
    private final Map<String, ICommand> commandMap = new LinkedHashMap<>();

    public void addSubcommand(ICommand command) {
        commandMap.put(command.func_71517_b(), command);
    }

    public Collection<ICommand> getSubCommands() {
        return commandMap.values();
    }

    public Map<String, ICommand> getCommandMap() {
        return commandMap;
    }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // No arguments throws the usage here; Forge instead sends the sender the subcommand list.
        if (args.length < 1) throw new WrongUsageException(func_71518_a(sender));
        ICommand command = commandMap.get(args[0]);
        if (command == null) throw new CommandException("commands.tree_base.invalid_cmd", args[0]);
        if (!command.func_184882_a(server, sender)) throw new CommandException("commands.generic.permission");
        command.func_184881_a(server, sender, Arrays.copyOfRange(args, 1, args.length));
    }
}
