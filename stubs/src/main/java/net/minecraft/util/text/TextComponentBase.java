// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> siblings = new ArrayList<>();
    private Style style;

    public Style func_150256_b() {
        if (style == null) style = new Style();
        return style;
    }

    public String func_150260_c() {
        StringBuilder sb = new StringBuilder(getUnformattedComponentText());
        for (ITextComponent s : siblings) sb.append(s.func_150260_c());
        return sb.toString();
    }

    /** Text with the colour codes of the style, as Minecraft's chat formats it. */
    public String func_150254_d() {
        StringBuilder sb = new StringBuilder();
        TextFormatting color = func_150256_b().getColor();
        if (color != null) sb.append(color);
        sb.append(getUnformattedComponentText());
        if (color != null) sb.append(TextFormatting.RESET);
        for (ITextComponent s : siblings) sb.append(s.func_150254_d());
        return sb.toString();
    }

    @Override
    public String toString() {
        // Plain text here; Minecraft's toString also shows siblings and style.
        return func_150260_c();
    }
}
