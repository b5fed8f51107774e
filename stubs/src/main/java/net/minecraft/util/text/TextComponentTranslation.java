// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.util.text;

import net.minecraft.util.text.translation.I18n;

public class TextComponentTranslation extends TextComponentBase {
    private final String key;
    private final Object[] formatArgs;

    public TextComponentTranslation(String key, Object... args) {
        this.key = key;
        this.formatArgs = args;
    }

    /** The translated text; component arguments are formatted as their own text. */
    public String getUnformattedComponentText() {
        Object[] args = new Object[formatArgs.length];
        for (int i = 0; i < args.length; i++) {
            Object a = formatArgs[i];
            args[i] = a instanceof ITextComponent ? ((ITextComponent) a).func_150260_c() : a;
        }
        return I18n.func_74837_a(key, args);
    }
}
