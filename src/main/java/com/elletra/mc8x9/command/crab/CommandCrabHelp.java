/*
 * Help subcommand that takes its command map and sorted command list from the CommandCrabTree
 * given to the constructor, so it shows whatever that tree holds.
 */
package com.elletra.mc8x9.command.crab;

import com.elletra.mc8x9.command.CommandCrabTree;

import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandHelp;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;

public class CommandCrabHelp extends CommandHelp {
    /**
     * The tree whose commands this help describes; it is set once and never replaced.
     */
    private final CommandCrabTree commandTree;

    public CommandCrabHelp(CommandCrabTree commandTree) {
        this.commandTree = commandTree;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "commands.mc8x9.crab.help.usage";
    }

    @Override
    protected Map<String, ICommand> func_184899_a(MinecraftServer server) {
        return commandTree.getCommandMap();
    }

    @Override
    protected List<ICommand> func_184900_a(ICommandSender sender, MinecraftServer server) {
        return commandTree.getSortedPossibleCommands(sender, server);
    }

    /**
     * Same player-only check as CommandCrabBase, repeated here because this class extends
     * CommandHelp rather than that base.
     */
    @Override
    public boolean func_184882_a(final MinecraftServer server, final ICommandSender sender) {
        if (!(sender instanceof EntityPlayer)) {
            return false;
        }
        return true;
    }
}
