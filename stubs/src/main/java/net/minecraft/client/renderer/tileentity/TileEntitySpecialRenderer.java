// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.client.renderer.tileentity;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

public abstract class TileEntitySpecialRenderer<T extends TileEntity> {
    public void func_180535_a(T te, double x, double y, double z, float partialTicks, int destroyStage) {
    }

    protected void func_147499_a(ResourceLocation location) {
    }
}
