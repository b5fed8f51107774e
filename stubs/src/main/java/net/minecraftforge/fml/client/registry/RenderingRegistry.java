// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.fml.client.registry;

import net.minecraft.entity.Entity;

public class RenderingRegistry {
    /**
     * Does nothing here; Forge registers the factory.
     */
    public static <T extends Entity> void registerEntityRenderingHandler(Class<T> entityClass, IRenderFactory<? super T> factory) {
    }
}
