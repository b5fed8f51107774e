/*
 * Provides the "js" command tree plus static helpers that keep each player's program as numbered
 * lines and run scripts on block manipulators. Programs are stored per player UUID as a TreeMap
 * from line number to source text. They are filled either by splitting a whole source into lines
 * or by editLine, when the first argument is a number. evalScript finds the block the player looks
 * at, checks ownership in ManipulatorsRepository, and relays the run's progress to chat through a
 * listener and ChatLogger. Executing the tree either edits one line or dispatches to a registered
 * subcommand.
 */
package com.elletra.mc8x9.command;

import com.elletra.mc8x9.command.js.CommandJsClear;
import com.elletra.mc8x9.command.js.CommandJsFiles;
import com.elletra.mc8x9.command.js.CommandJsHelp;
import com.elletra.mc8x9.command.js.CommandJsList;
import com.elletra.mc8x9.command.js.CommandJsLoad;
import com.elletra.mc8x9.command.js.CommandJsRenum;
import com.elletra.mc8x9.command.js.CommandJsRun;
import com.elletra.mc8x9.command.js.CommandJsRunAll;
import com.elletra.mc8x9.command.js.CommandJsSave;
import com.elletra.mc8x9.command.js.CommandJsStop;
import com.elletra.mc8x9.command.js.CommandJsStopAll;
import com.elletra.mc8x9.events.EvalScriptEvent;
import com.elletra.mc8x9.init.HakkunAchievement;
import com.elletra.mc8x9.manipulators.BlockManipulator;
import com.elletra.mc8x9.manipulators.ManipulatorsRepository;
import com.elletra.mc8x9.util.HakkunUtil;
import com.elletra.mc8x9.util.ServerUtils;
import com.elletra.mc8x9.util.TextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.script.ScriptException;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.server.command.CommandTreeBase;

public class CommandJsTree extends CommandTreeBase {
    /**
     * Shared by all players. Each TreeMap keeps lines in ascending number order, so iterating it
     * yields the program in sequence.
     */
    public static final Map<UUID, TreeMap<Integer, String>> programs = new ConcurrentHashMap<>();
    /**
     * Holds the platform line separator, read once when the class loads.
     */
    public static String delimiter = System.getProperty("line.separator");

    public static TreeMap<Integer, String> getProgram(UUID playerId) {
        return programs.get(playerId);
    }

    public static void putProgram(UUID playerId, TreeMap<Integer, String> program) {
        // After this the player holds exactly the given map object, so later changes to that map
        // change the stored program.
        clearProgram(playerId);
        programs.put(playerId, program);
    }

    public static void putProgram(UUID playerId, String source) {
        TreeMap<Integer, String> program = new TreeMap<>();
        BufferedReader br = new BufferedReader(new StringReader(source));
        String str;

        try {
            int index = 10;
            while ((str = br.readLine()) != null) {
                program.put(index, str);
                index = index + 10;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Running in finally stores whatever lines were read, even if reading stopped on an
            // IOException.
            putProgram(playerId, program);
        }
    }

    public static void clearProgram(UUID playerId) {
        if (programs.containsKey(playerId)) {
            programs.remove(playerId);
        }
    }

    public static boolean stopScript(ICommandSender sender, BlockManipulator manipulator) {
        // Returns true only when a non-null manipulator had a running script; that script is
        // interrupted and the manipulator named in the chat message.
        if (manipulator != null && manipulator.isScriptRunning()) {
            manipulator.interruptScript();
            sender.func_145747_a(new TextComponentString("Interrupted the script of " + manipulator.getName()));
            return true;
        }

        return false;
    }

    public static void evalScript(ICommandSender sender, BlockManipulator manipulator, String source) {
        ChatLogger chatLogger = new ChatLogger(sender);
        // Zeroing the count before the run makes the count in the finished message cover this run
        // only.
        manipulator.resetActionCount();

        // A false result means the run wasn't started and is reported as runerror. Otherwise the
        // listener reports start, finish with action count and runtime, timeout or interrupt,
        // errors and script exceptions.
        boolean scriptRun = manipulator.evalScript(source, "", chatLogger, new EvalScriptEvent.TaskListener() {
            @Override
            public void onSubmitted(Future<?> task) {
                sender.func_145747_a(new TextComponentTranslation("js.messages.started"));
            }

            @Override
            public void onFinished(long runtime) {
                sender.func_145747_a(new TextComponentTranslation("js.messages.finished", manipulator.getActionCount(), runtime));
            }

            @Override
            public void onInterrupted(boolean timeout, int line, int col, long runtime) {
                // Only the timeout flag picks the message; line, column and runtime aren't shown.
                sender.func_145747_a(new TextComponentTranslation(timeout ? "js.messages.timeout" : "js.messages.interrupted"));
            }

            @Override
            public void onLineChanged(int lineNumber) {
            }

            @Override
            public void onError(String message, long runtime) {
                sender.func_145747_a(new TextComponentTranslation("js.messages.error", message));
            }

            @Override
            public void onException(ScriptException exception, long runtime) {
                sender.func_145747_a(new TextComponentTranslation("js.messages.exception", exception.getMessage()));
            }

        });

        if (!scriptRun) {
            sender.func_145747_a(new TextComponentTranslation("js.messages.runerror"));
        }
    }

    public static void evalScript(ICommandSender sender, EntityPlayer player, String source) {
        // Looks up to 30.0 along the player's view; no hit gives targeterror.
        RayTraceResult rayTraceResult = HakkunUtil.raycast(player, 30.0);
        BlockManipulator manipulator;

        if (rayTraceResult == null) {
            sender.func_145747_a(new TextComponentTranslation("js.messages.targeterror"));
            return;
        }

        BlockPos target = rayTraceResult.func_178782_a();

        // A result without a block position ends the call with no message at all.
        if (target != null) {
            // Ownership by player UUID is checked before the manipulator is fetched, so someone
            // else's block gives thisisnotmine even if it has a manipulator.
            boolean isMine = ManipulatorsRepository.isMine(target, player.func_110124_au());

            if(isMine) {
                manipulator = ManipulatorsRepository.get(target).orElse(null);

                // An owned position with no manipulator registered gives targeterror.
                if (manipulator == null) {
                    sender.func_145747_a(new TextComponentTranslation("js.messages.targeterror"));
                    return;
                }

                evalScript(sender, manipulator, source);
            } else {
                sender.func_145747_a(new TextComponentTranslation("js.messages.thisisnotmine"));
            }
        }
    }

    /**
     * Sends script output to the sender's chat as translated messages. debug and log share the
     * js.messages.debug key, so their messages look alike.
     */
    public static class ChatLogger implements EvalScriptEvent.Log {
        ICommandSender sender;

        ChatLogger(ICommandSender sender) {
            this.sender = sender;
        }

        @Override
        public void debug(String msg) {
            this.sender.func_145747_a(new TextComponentTranslation("js.messages.debug", msg));
        }

        @Override
        public void log(String msg) {
            this.sender.func_145747_a(new TextComponentTranslation("js.messages.debug", msg));
        }

        @Override
        public void error(String msg) {
            this.sender.func_145747_a(new TextComponentTranslation("js.messages.error", msg));
        }

        @Override
        public void info(String msg) {
            this.sender.func_145747_a(new TextComponentTranslation("js.messages.info", msg));
        }

        @Override
        public void crab(String msg) {
            this.sender.func_145747_a(new TextComponentTranslation("js.messages.crab", msg));
        }

    }

    public CommandJsTree() {
        this.addSubcommand(new CommandJsHelp(this));
        this.addSubcommand(new CommandJsList());
        this.addSubcommand(new CommandJsClear());
        this.addSubcommand(new CommandJsFiles());
        this.addSubcommand(new CommandJsSave());
        this.addSubcommand(new CommandJsLoad());
        this.addSubcommand(new CommandJsStop());
        this.addSubcommand(new CommandJsStopAll());
        this.addSubcommand(new CommandJsRun());
        this.addSubcommand(new CommandJsRunAll());
        this.addSubcommand(new CommandJsRenum());
    }

    public int func_82362_a() {
        return 0;
    }

    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {

        if (!(sender instanceof EntityPlayer)) {
            return false;
        }

        return true;
    }

    public String func_71517_b() {
        return "js";
    }

    public String func_71518_a(ICommandSender sender) {
        return "commands.mc8x9.js.usage";
    }


    public List<ICommand> getSortedPossibleCommands(ICommandSender sender, MinecraftServer server) {
        List<ICommand> commands = getSubCommands().stream()
                .filter(command -> command.func_184882_a(server, sender))
                .collect(Collectors.toList());
        Collections.sort(commands);
        return commands;
    }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // With no arguments, it lists the subcommand names plus the line-number form. It then
        // sends js.messages.editor, a link built from getHakkunEditorURL() and a blank line.
        if (args.length < 1) {
            sender.func_145747_a(new TextComponentString(CommandBase.func_96333_a(getCommandMap().keySet()) + ", [line number]"));
            sender.func_145747_a(new TextComponentTranslation("js.messages.editor"));
            sender.func_145747_a(TextUtil.newChatWithLinks(ServerUtils.getHakkunEditorURL()));
            sender.func_145747_a(new TextComponentString(""));
        } else {
            int lineNumber = HakkunUtil.getNumber(args[0]);
            if (lineNumber != -1) {
                editLine(sender, lineNumber, combine(args));
            } else {
                // Otherwise args[0] names a subcommand. Unknown names and failed permission checks
                // throw CommandException, and the subcommand receives the arguments without its
                // own name.
                ICommand cmd = getCommandMap().get(args[0]);

                if (cmd == null) {
                    throw new CommandException("commands.tree_base.invalid_cmd", new Object[]{args[0]});
                }

                if (!cmd.func_184882_a(server, sender)) {
                    throw new CommandException("commands.generic.permission", new Object[0]);
                }

                cmd.func_184881_a(server, sender, shiftArgs(args));
            }
        }
    }

    private void editLine(ICommandSender sender, int lineNumber, String source) throws CommandException {
        // The cast assumes a player sender, the only kind func_184882_a accepts.
        EntityPlayer player = (EntityPlayer) sender;
        UUID playerId = player.func_110124_au();
        TreeMap<Integer, String> program = getProgram(playerId);

        // A player without a program gets an empty one registered first. Since the same map object
        // is then edited in place, the edit lands in programs.
        if (program == null) {
            program = new TreeMap<>();
            putProgram(playerId, program);
        }

        program.remove(lineNumber);
        // A number with no text after it stores an empty line rather than removing the line.
        program.put(lineNumber, source);

        // Echoes the line number padded to four digits; for example, 30 becomes "0030: " followed
        // by the source.
        sender.func_145747_a(new TextComponentString(String.format("%04d", lineNumber) + ": " + source));
        if (player != null) {
                player.func_71029_a(HakkunAchievement.main12_EditProgram);
        }
    }

    /**
     * Joins arguments from the second onward with single spaces, dropping the line number. For
     * example, ["20", "a", "b"] gives "a b"; the original spacing is not kept, and a single
     * argument gives "".
     */
    public String combine(String[] args) {
        final StringBuilder buf = new StringBuilder();
        for(int i = 1; i < args.length; i++) {
            if (buf.length() > 0) {
                buf.append(" ");
            }
            buf.append(args[i]);
        }

        return buf.toString();
    }

    /**
     * Drops the first argument; for example, ["a", "b"] becomes ["b"]. A null or empty array gives
     * an empty array.
     */
    private static String[] shiftArgs(String[] args)
    {
        if(args != null && args.length != 0)
        {
            String[] shiftedArgs = new String[args.length - 1];
            System.arraycopy(args, 1, shiftedArgs, 0, shiftedArgs.length);
            return shiftedArgs;
        }
        else
        {
            return new String[0];
        }
    }
}
