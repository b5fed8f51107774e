// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.client.model;

public class ModelRenderer {
    public ModelRenderer(ModelBase model, int texOffX, int texOffY) {
    }

    public ModelRenderer func_78789_a(float x, float y, float z, int width, int height, int depth) {
        return this;
    }

    public void func_78793_a(float x, float y, float z) {
    }

    public void func_78785_a(float scale) {
    }
}
