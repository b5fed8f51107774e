// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.command;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;

/** /help [page | command]: the usages of the commands, seven a page. */
public class CommandHelp extends CommandBase {
    public String func_71517_b() {
        return "help";
    }

    public int func_82362_a() {
        return 0;
    }

    public String func_71518_a(ICommandSender sender) {
        return "commands.help.usage";
    }

    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        List<ICommand> list = func_184900_a(sender, server);
        int pages = (list.size() - 1) / 7;
        int page = 0;
        if (args.length > 0) {
            ICommand command = func_184899_a(server).get(args[0]);
            if (command != null) throw new WrongUsageException(command.func_71518_a(sender));
            // Out-of-range page numbers are clamped here, so 99 with two pages shows page 2.
            // Minecraft's /help instead rejects any page outside 1 to the page count with a number
            // error.
            page = Math.max(0, Math.min(pages, parseInt(args[0]) - 1));
        }
        ITextComponent header = new TextComponentTranslation("commands.help.header", page + 1, pages + 1);
        header.func_150256_b().func_150238_a(TextFormatting.DARK_GREEN);
        sender.func_145747_a(header);
        for (int i = page * 7; i < Math.min(list.size(), page * 7 + 7); i++)
            sender.func_145747_a(new TextComponentTranslation(list.get(i).func_71518_a(sender)));
    }

    protected List<ICommand> func_184900_a(ICommandSender sender, MinecraftServer server) {
        List<ICommand> list = server.getCommandManager().getPossibleCommands(sender);
        Collections.sort(list);
        return list;
    }

    protected Map<String, ICommand> func_184899_a(MinecraftServer server) {
        return server.getCommandManager().getCommands();
    }
}
