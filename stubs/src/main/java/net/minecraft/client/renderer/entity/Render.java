// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
    protected boolean field_188301_f;

    protected Render(RenderManager renderManager) {
    }

    protected abstract ResourceLocation func_110775_a(T entity);
}
