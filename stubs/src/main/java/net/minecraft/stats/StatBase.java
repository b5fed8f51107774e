// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.stats;

import net.minecraft.util.text.ITextComponent;

public class StatBase {
    public final String statId;
    private final ITextComponent name;

    public StatBase(String statId, ITextComponent name) {
        this.statId = statId;
        this.name = name;
    }

    public ITextComponent getStatName() { return name; }

    /**
     * Returns this; host registers it.
     */
    public StatBase func_75971_g() { return this; }

    @Override public String toString() { return statId; }
}
