/*
 * Draws EntityHakkun with a ModelHakkun model and one fixed texture, passing 0.5F to the base
 * constructor and setting an inherited flag. Every entity gets the same texture whatever its
 * state.
 */
package com.elletra.mc8x9.client;

import com.elletra.mc8x9.client.model.ModelHakkun;
import com.elletra.mc8x9.entities.EntityHakkun;

import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

public class RenderHakkun
        extends RenderLiving<EntityHakkun> {

    private static final ResourceLocation HAKKUN_TEXTURES = new ResourceLocation("mc8x9:textures/entity/hakkun/hakkun.png");

    public RenderHakkun(RenderManager renderManagerIn)
    {
        super(renderManagerIn, new ModelHakkun(), 0.5F);
        this.field_188301_f = true;
    }

    protected ResourceLocation func_110775_a(EntityHakkun entity)
    {
        return HAKKUN_TEXTURES;
    }
}
