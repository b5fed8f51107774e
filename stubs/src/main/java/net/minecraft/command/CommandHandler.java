// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/** Runs a typed "/name args" line: find, permission check, execute; failures are told in red. */
public class CommandHandler implements ICommandManager {
    private final MinecraftServer server;
    private final Map<String, ICommand> commands = new TreeMap<>();

    public CommandHandler(MinecraftServer server) {
        this.server = server;
    }

    public ICommand registerCommand(ICommand command) {
        // Only the primary name is mapped here; vanilla also maps each alias.
        commands.put(command.func_71517_b(), command);
        return command;
    }

    public int executeCommand(ICommandSender sender, String rawCommand) {
        String line = rawCommand.trim();
        if (line.startsWith("/")) line = line.substring(1);
        String[] words = line.split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        ICommand command = commands.get(words[0]);
        if (command == null) {
            tell(sender, new TextComponentTranslation("commands.generic.notFound"));
            return 0;
        }
        if (!command.func_184882_a(server, sender)) {
            tell(sender, new TextComponentTranslation("commands.generic.permission"));
            return 0;
        }
        try {
            // Arguments such as @p reach the command unexpanded here; vanilla resolves selectors
            // and runs once per match.
            command.func_184881_a(server, sender, args);
            return 1;
        } catch (WrongUsageException e) {
            tell(sender, new TextComponentTranslation("commands.generic.usage",
                    new TextComponentTranslation(e.getMessage(), e.getErrorObjects())));
        } catch (CommandException e) {
            tell(sender, new TextComponentTranslation(e.getMessage(), e.getErrorObjects()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            tell(sender, new TextComponentTranslation("commands.generic.exception"));
        }
        return 0;
    }

    private static void tell(ICommandSender sender, ITextComponent message) {
        message.func_150256_b().func_150238_a(TextFormatting.RED);
        sender.func_145747_a(message);
    }

    public Map<String, ICommand> getCommands() {
        return commands;
    }

    public List<ICommand> getPossibleCommands(ICommandSender sender) {
        List<ICommand> list = new ArrayList<>();
        for (ICommand c : commands.values()) if (c.func_184882_a(server, sender)) list.add(c);
        return list;
    }
}
