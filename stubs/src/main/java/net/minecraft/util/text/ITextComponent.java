// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.util.text;

public interface ITextComponent {
    Style func_150256_b();

    /** This component's own text, without siblings. */
    String getUnformattedComponentText();

    String func_150260_c();

    String func_150254_d();
}
