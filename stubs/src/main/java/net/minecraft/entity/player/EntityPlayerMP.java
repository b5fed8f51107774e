// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.StatBase;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;

/** What this player receives (chat, status line, achievements, GUIs) is printed on System.out. */
public class EntityPlayerMP extends EntityPlayer {
    public final MinecraftServer field_71133_b;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, GameProfile profile) {
        super(world, profile);
        this.field_71133_b = server;
    }

    @Override
    public MinecraftServer func_184102_h() {
        return field_71133_b;
    }

    protected void receive(String kind, String text) {
        System.out.println("[" + kind + " -> " + func_70005_c_() + "] " + text);
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        receive("chat", component.func_150260_c());
    }

    @Override
    public void func_146105_b(ITextComponent component, boolean actionBar) {
        receive(actionBar ? "status" : "chat", component.func_150260_c());
    }

    @Override
    public void func_71029_a(StatBase stat) {
        // A repeated stat is printed once and counted no further, whereas Minecraft keeps a count
        // that each call raises.
        if (stats.add(stat)) receive("achievement", stat.getStatName().func_150260_c());
    }

    @Override
    public void openGui(Object mod, int modGuiId, net.minecraft.world.World world, int x, int y, int z) {
        super.openGui(mod, modGuiId, world, x, y, z);
        receive("gui", field_71070_bA == null ? "nothing opened (gui " + modGuiId + ")"
                : "opened " + field_71070_bA.getClass().getSimpleName() + " at " + x + ", " + y + ", " + z);
    }
}
