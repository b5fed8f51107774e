// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.command;

import java.util.List;
import java.util.Map;

public interface ICommandManager {
    int executeCommand(ICommandSender sender, String rawCommand);

    Map<String, ICommand> getCommands();

    List<ICommand> getPossibleCommands(ICommandSender sender);
}
