// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.server.dedicated;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.CommandHandler;
import net.minecraft.command.CommandHelp;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

/**
 * THE START, a stand-in (not Minecraft's dedicated server): a dedicated server with a flat world
 * that loads the mod as FML does, lets the player "Player" join and reads lines from standard input:
 * <pre>
 *   /name args        a command of the player: the mod's /crab and /js, and the host's
 *                     /tp x y z [yaw pitch], /setblock x y z name [meta], /give name [count] [meta], /help
 *   !use x y z face   use the held item on a block face (face: down up north south west east)
 *   !click x y z      right-click a block
 *   !break x y z      break a block
 *   !interact         right-click the entity the player looks at, else the nearest one
 *   !wait ticks       let the server tick that many times (20 a second)
 *   anything else     chat
 * </pre>
 * Everything the player receives is printed. End of input stops the server.
 * Arguments: [game directory] (default: the working directory; holds config/ and the storage).
 */
public class DedicatedServer extends MinecraftServer {
    public static final String MOD_CLASS = "com.elletra.mc8x9.Main";
    public static final UUID PLAYER_UUID = UUID.fromString("00000000-0000-4000-8000-00000000a8c9");
    private static final String HOST_ACTIONS = "Host actions: !use x y z face, !click x y z, !break x y z, !interact, !wait ticks";
    private EntityPlayerMP player;

    public static void main(String[] args) throws Exception {
        DedicatedServer server = start(new File(args.length > 0 ? args[0] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.runLine(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.stop();
        System.exit(0);
    }

    /** Loads the mod, makes the world, starts ticking and lets the player join. */
    public static DedicatedServer start(File gameDir) throws Exception {
        DedicatedServer server = new DedicatedServer();
        FMLCommonHandler.instance().setMinecraftServerInstance(server);
        Loader loader = Loader.load(MOD_CLASS, gameDir);
        WorldServer world = new WorldServer(server);
        for (int x = -2; x <= 2; x++)
            for (int z = -2; z <= 2; z++) GameRegistry.generateWorld(x, z, world, null, null);
        server.setWorld(world);
        CommandHandler commands = (CommandHandler) server.getCommandManager();
        commands.registerCommand(new CommandHelp());
        commands.registerCommand(new CommandTeleport());
        commands.registerCommand(new CommandSetBlock());
        commands.registerCommand(new CommandGive());
        server.startServerThread();
        server.onServerThread(() -> {
            loader.serverStarting(server);
            server.join();
            return null;
        });
        return server;
    }

    private void join() {
        WorldServer world = worldServerForDimension(0);
        player = new EntityPlayerMP(this, world, new GameProfile(PLAYER_UUID, "Player"));
        BlockPos pos = BlockPos.field_177992_a;
        while (!world.func_175623_d(pos)) pos = pos.func_177984_a();
        player.func_70080_a(0.5, pos.func_177956_o(), 0.5, 0, 0);
        world.func_72838_d(player);
        func_184103_al().addPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public EntityPlayerMP getPlayer() {
        return player;
    }

    /** Runs one input line on the server thread and waits for it. */
    public void runLine(String line) throws Exception {
        if (line.matches("!wait \\d+")) {
            waitTicks(Integer.parseInt(line.substring(6)));
            return;
        }
        onServerThread(() -> {
            try {
                execute(line.trim());
            } catch (CommandException e) {
                ITextComponent message = new TextComponentTranslation(e.getMessage(), e.getErrorObjects());
                message.func_150256_b().func_150238_a(TextFormatting.RED);
                player.func_145747_a(message);
            } catch (IllegalArgumentException e) {
                tell(HOST_ACTIONS);
            }
            return null;
        });
    }

    /** Fires the world unload event and stops the server thread. */
    public void stop() throws Exception {
        onServerThread(() -> MinecraftForge.EVENT_BUS.post(new WorldEvent.Unload(worldServerForDimension(0))));
        stopServerThread();
    }

    /** Waits until the given number of ticks have passed (not from the server thread). */
    public void waitTicks(int ticks) throws Exception {
        for (int i = 0; i < ticks; i++) onServerThread(() -> null);
    }

    private <V> V onServerThread(java.util.concurrent.Callable<V> task) throws Exception {
        try {
            return callFromMainThread(task).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private void execute(String line) throws CommandException {
        String[] w = line.split("\\s+");
        WorldServer world = worldServerForDimension(0);
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            getCommandManager().executeCommand(player, line);
        } else if (w[0].equals("!use") && w.length == 5) {
            // Goes straight to the item; the game first posts PlayerInteractEvent.RightClickBlock
            // and tries the clicked block's activation before the item.
            ItemStack stack = player.func_184586_b(EnumHand.MAIN_HAND);
            if (stack.func_190926_b()) tell("Nothing in the hand.");
            else stack.func_77973_b().func_180614_a(player, world, pos(w), EnumHand.MAIN_HAND,
                    EnumFacing.valueOf(w[4].toUpperCase()), 0.5F, 0.5F, 0.5F);
        } else if (w[0].equals("!click") && w.length == 4) {
            IBlockState state = world.func_180495_p(pos(w));
            // Calls the block directly; the game first posts PlayerInteractEvent.RightClickBlock
            // and activates the block only if that is not cancelled.
            state.func_177230_c().func_180639_a(world, pos(w), state, player, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F);
        } else if (w[0].equals("!break") && w.length == 4) {
            IBlockState state = world.func_180495_p(pos(w));
            // Unlike a player's break in the game, no BlockEvent.BreakEvent is posted and the
            // block's harvest hooks are not called.
            world.func_175655_b(pos(w), true);
            state.func_177230_c().func_176206_d(world, pos(w), state);
        } else if (w[0].equals("!interact")) {
            Entity target = target();
            if (target == null) tell("No entity near.");
            // (the entity's own processInitialInteract would follow; the stand-in's entities have none)
            else MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, EnumHand.MAIN_HAND, target));
        } else if (w[0].startsWith("!")) {
            tell(HOST_ACTIONS);
        } else {
            ITextComponent message = new TextComponentTranslation("chat.type.text", player.func_145748_c_(), line);
            ServerChatEvent event = new ServerChatEvent(player, line, message);
            if (!MinecraftForge.EVENT_BUS.post(event))
                for (EntityPlayerMP p : func_184103_al().func_181057_v()) p.func_145747_a(event.getComponent());
        }
    }

    private void tell(String text) {
        player.func_145747_a(new TextComponentString(text));
    }

    private static BlockPos pos(String[] w) throws CommandException {
        return new BlockPos(CommandBase.parseInt(w[1]), CommandBase.parseInt(w[2]), CommandBase.parseInt(w[3]));
    }

    /** Within 8 blocks: the entity nearest the line of sight (if within a block of it), else the nearest. */
    private Entity target() {
        Vec3d eye = player.func_174791_d().func_72441_c(0, player.func_70047_e(), 0);
        Vec3d look = player.func_70040_Z();
        List<Entity> near = new java.util.ArrayList<>();
        for (Entity e : worldServerForDimension(0).field_72996_f)
            if (e != player && e.func_174791_d().func_72438_d(eye) < 8) near.add(e);
        Comparator<Entity> bySight = Comparator.comparingDouble(e -> {
            Vec3d d = e.func_174791_d().func_72441_c(0, e.field_70131_O / 2, 0).func_178788_d(eye);
            double along = d.field_72450_a * look.field_72450_a + d.field_72448_b * look.field_72448_b + d.field_72449_c * look.field_72449_c;
            return along > 0 && d.func_178788_d(look.func_186678_a(along)).func_72433_c() < 1 ? 0 : 1;
        });
        // The game interacts only with the entity under the crosshair; it has no nearest-entity
        // fallback.
        return near.stream().min(bySight.thenComparingDouble(e -> e.func_174791_d().func_72438_d(eye))).orElse(null);
    }

    /** /tp x y z [yaw pitch]; "~" or "~n" is relative to the player. */
    static class CommandTeleport extends CommandBase {
        public String func_71517_b() {
            return "tp";
        }

        public int func_82362_a() {
            return 2;
        }

        public String func_71518_a(ICommandSender sender) {
            return "/tp x y z [yaw pitch]";
        }

        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length != 3 && args.length != 5) throw new WrongUsageException(func_71518_a(sender));
            Entity e = (Entity) sender;
            e.func_70080_a(coord(e.field_70165_t, args[0]), coord(e.field_70163_u, args[1]), coord(e.field_70161_v, args[2]),
                    args.length == 5 ? (float) coord(e.field_70177_z, args[3]) : e.field_70177_z,
                    args.length == 5 ? (float) coord(e.field_70125_A, args[4]) : e.field_70125_A);
            sender.func_145747_a(new TextComponentString(String.format("Teleported %s to %.2f, %.2f, %.2f",
                    e.func_70005_c_(), e.field_70165_t, e.field_70163_u, e.field_70161_v)));
        }

        private static double coord(double base, String arg) throws CommandException {
            // A whole number is taken as is; the game's /tp adds 0.5 to whole x and z to centre on
            // the block.
            if (!arg.startsWith("~")) return parseDouble(arg);
            return base + (arg.length() == 1 ? 0 : parseDouble(arg.substring(1)));
        }
    }

    /** /setblock x y z name [meta] */
    static class CommandSetBlock extends CommandBase {
        public String func_71517_b() {
            return "setblock";
        }

        public int func_82362_a() {
            return 2;
        }

        public String func_71518_a(ICommandSender sender) {
            return "/setblock x y z name [meta]";
        }

        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length != 4 && args.length != 5) throw new WrongUsageException(func_71518_a(sender));
            Block block = Block.field_149771_c.func_82594_a(new ResourceLocation(args[3]));
            if (block == null) throw new CommandException("commands.setblock.notFound", args[3]);
            // Absolute coordinates only; the game's /setblock also takes ~ and reports no change
            // when the block is already set.
            BlockPos pos = new BlockPos(parseInt(args[0]), parseInt(args[1]), parseInt(args[2]));
            sender.func_130014_f_().func_175656_a(pos, block.func_176203_a(args.length == 5 ? parseInt(args[4]) : 0));
            sender.func_145747_a(new TextComponentTranslation("commands.setblock.success"));
        }
    }

    /** /give name [count] [meta]: the creative inventory's variant, into the main hand (what it held
     * goes to a free slot). */
    static class CommandGive extends CommandBase {
        public String func_71517_b() {
            return "give";
        }

        public int func_82362_a() {
            return 2;
        }

        public String func_71518_a(ICommandSender sender) {
            return "/give name [count] [meta]";
        }

        /**
         * The game's /give names the player before the item and builds the stack from item and
         * meta alone.
         */
        public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
            if (args.length < 1 || args.length > 3) throw new WrongUsageException(func_71518_a(sender));
            Item item = Item.func_111206_d(args[0]);
            if (item == null) throw new CommandException("commands.give.item.notFound", args[0]);
            int count = args.length > 1 ? parseInt(args[1]) : 1;
            int meta = args.length > 2 ? parseInt(args[2]) : 0;
            NonNullList<ItemStack> variants = NonNullList.func_191196_a();
            item.func_150895_a(item, item.func_77640_w(), variants);
            ItemStack stack = variants.stream().filter(s -> s.func_77960_j() == meta).findFirst()
                    .orElse(new ItemStack(item, 1, meta)).func_77946_l();
            stack.func_190920_e(count);
            EntityPlayer player = (EntityPlayer) sender;
            ItemStack old = player.func_184586_b(EnumHand.MAIN_HAND);
            player.func_184611_a(EnumHand.MAIN_HAND, stack);
            InventoryPlayer inventory = player.field_71071_by;
            for (int i = 0; i < inventory.func_70302_i_() && !old.func_190926_b(); i++)
                if (i != inventory.field_70461_c && inventory.func_70301_a(i).func_190926_b()) {
                    inventory.func_70299_a(i, old);
                    old = ItemStack.field_190927_a;
                }
            sender.func_145747_a(new TextComponentTranslation("commands.give.success", stack.func_82833_r(), count, player.func_70005_c_()));
        }
    }
}
