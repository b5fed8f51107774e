/*
 * Builds the "crab" command tree. The constructor registers 22 subcommands, and the tree accepts
 * only player senders. getSortedPossibleCommands narrows the registered subcommands to those whose
 * own check passes for the given sender and returns them sorted. CommandCrabHelp is the only
 * subcommand handed the tree itself.
 */
package com.elletra.mc8x9.command;

import com.elletra.mc8x9.command.crab.CommandCrabBack;
import com.elletra.mc8x9.command.crab.CommandCrabCreative;
import com.elletra.mc8x9.command.crab.CommandCrabDig;
import com.elletra.mc8x9.command.crab.CommandCrabDown;
import com.elletra.mc8x9.command.crab.CommandCrabForward;
import com.elletra.mc8x9.command.crab.CommandCrabHelp;
import com.elletra.mc8x9.command.crab.CommandCrabInspect;
import com.elletra.mc8x9.command.crab.CommandCrabMove;
import com.elletra.mc8x9.command.crab.CommandCrabPlace;
import com.elletra.mc8x9.command.crab.CommandCrabStepLeft;
import com.elletra.mc8x9.command.crab.CommandCrabStepRight;
import com.elletra.mc8x9.command.crab.CommandCrabTurnLeft;
import com.elletra.mc8x9.command.crab.CommandCrabTurnRight;
import com.elletra.mc8x9.command.crab.CommandCrabUp;
import com.elletra.mc8x9.command.crab.CommandDelHome;
import com.elletra.mc8x9.command.crab.CommandHere;
import com.elletra.mc8x9.command.crab.CommandHome;
import com.elletra.mc8x9.command.crab.CommandList;
import com.elletra.mc8x9.command.crab.CommandListHome;
import com.elletra.mc8x9.command.crab.CommandName;
import com.elletra.mc8x9.command.crab.CommandSetHome;
import com.elletra.mc8x9.command.crab.CommandTp;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.server.command.CommandTreeBase;

public class CommandCrabTree extends CommandTreeBase {

    public CommandCrabTree() {
        // The order of registration here is not the order getSortedPossibleCommands returns,
        // because that method sorts.
        this.addSubcommand(new CommandCrabHelp(this));
        this.addSubcommand(new CommandHome());
        this.addSubcommand(new CommandListHome());
        this.addSubcommand(new CommandSetHome());
        this.addSubcommand(new CommandDelHome());
        this.addSubcommand(new CommandList());
        this.addSubcommand(new CommandName());
        this.addSubcommand(new CommandTp());
        this.addSubcommand(new CommandHere());
        this.addSubcommand(new CommandCrabForward());
        this.addSubcommand(new CommandCrabBack());
        this.addSubcommand(new CommandCrabUp());
        this.addSubcommand(new CommandCrabDown());
        this.addSubcommand(new CommandCrabTurnLeft());
        this.addSubcommand(new CommandCrabTurnRight());
        this.addSubcommand(new CommandCrabStepLeft());
        this.addSubcommand(new CommandCrabStepRight());
        this.addSubcommand(new CommandCrabDig());
        this.addSubcommand(new CommandCrabMove());
        this.addSubcommand(new CommandCrabPlace());
        this.addSubcommand(new CommandCrabInspect());
        this.addSubcommand(new CommandCrabCreative());
    }

    public int func_82362_a() {
        return 0;
    }

    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {

        // Any sender that isn't an EntityPlayer, such as the server console, gets false.
        if (!(sender instanceof EntityPlayer)) {
            return false;
        }

        return true;
    }

    public String func_71517_b() {
        return "crab";
    }

    public String func_71518_a(ICommandSender sender) {
        // Returns a translation key rather than text, the same key for every sender.
        return "commands.mc8x9.crab.usage";
    }

    public List<ICommand> getSortedPossibleCommands(ICommandSender sender, MinecraftServer server) {
        // Each subcommand is checked with its own func_184882_a, so one stricter than the tree
        // drops out of the list. Sorting uses ICommand's natural ordering on a fresh list, leaving
        // the tree's registered list unchanged.
        List<ICommand> commands = getSubCommands().stream()
                .filter(command -> command.func_184882_a(server, sender))
                .collect(Collectors.toList());
        Collections.sort(commands);
        return commands;
    }
}
