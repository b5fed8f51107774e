// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.client.renderer;

import net.minecraft.block.state.IBlockState;
import net.minecraft.client.renderer.block.model.IBakedModel;

public class BlockRendererDispatcher {
    public IBakedModel func_184389_a(IBlockState state) {
        return null;
    }

    public BlockModelRenderer func_175019_b() {
        return null;
    }
}
