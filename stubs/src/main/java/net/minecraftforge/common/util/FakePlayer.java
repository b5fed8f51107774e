// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;

/** A player no one plays: messages to it go nowhere. */
public class FakePlayer extends EntityPlayerMP {
    public FakePlayer(WorldServer world, GameProfile name) {
        super(world.func_73046_m(), world, name);
    }

    @Override
    public void func_145747_a(ITextComponent component) {
    }

    @Override
    public void func_146105_b(ITextComponent component, boolean actionBar) {
    }
}
