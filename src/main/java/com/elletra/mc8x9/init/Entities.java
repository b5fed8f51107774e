package com.elletra.mc8x9.init;

import com.elletra.mc8x9.Main;
import com.elletra.mc8x9.entities.EntityHakkun;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.EntityRegistry;

public class Entities {

    /**
     * Registers EntityHakkun with a spawn egg. The registry name is the one ItemHakkun writes on its
     * eggs; it has no domain, so it reads as "minecraft:mc8x9.hakkun".
     */
    public static void registerEntities() {
        // Id 0 must be unique within the mod. The tracking range is 80 blocks, updates go out
        // every 3 ticks, and velocity is sent. The last two values are the egg colours.
        EntityRegistry.registerModEntity(new ResourceLocation("mc8x9.hakkun"), EntityHakkun.class, "mc8x9.hakkun", 0,
                Main.instance, 80, 3, true, 0xF9801D, 0x6B2A0E);
    }
}
