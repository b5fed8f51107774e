/*
 * A Forge FakePlayer whose GameProfile takes the tile entity's unique id and custom name, placed
 * via func_70107_b at the tile entity's func_174877_v coordinates. Both func_70047_e and
 * getDefaultEyeHeight return zero.
 */
package com.elletra.mc8x9.entities;

import com.elletra.mc8x9.tileentity.TileEntityManipulable;
import com.mojang.authlib.GameProfile;

import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.FakePlayer;

public class Fake8x9Player extends FakePlayer {

    public Fake8x9Player(WorldServer world, TileEntityManipulable tileEntity) {
        super(world, new GameProfile(tileEntity.getUniqueId(), tileEntity.getCustomName()));

        this.func_70107_b(tileEntity.func_174877_v().func_177958_n(), tileEntity.func_174877_v().func_177956_o(), tileEntity.func_174877_v().func_177952_p());
    }

    @Override
    public float func_70047_e(){
        return 0.0F;
    }

    public float getDefaultEyeHeight(){
        return 0.0F;
    }
}
