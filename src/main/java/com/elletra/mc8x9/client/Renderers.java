/*
 * Registers the mod's client renderers in one call. Entity renderers are built per render manager
 * through the constructor reference. A single TileEntityHakkunRenderer instance is bound for all
 * TileEntityHakkun objects, so that instance's fields are reused across them.
 */
package com.elletra.mc8x9.client;

import com.elletra.mc8x9.client.render.blocks.TileEntityHakkunRenderer;
import com.elletra.mc8x9.entities.EntityHakkun;
import com.elletra.mc8x9.tileentity.TileEntityHakkun;

import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

public class Renderers {

    public static void register() {
        RenderingRegistry.registerEntityRenderingHandler(EntityHakkun.class, RenderHakkun::new);
        ClientRegistry.bindTileEntitySpecialRenderer(TileEntityHakkun.class, new TileEntityHakkunRenderer());
    }
}
