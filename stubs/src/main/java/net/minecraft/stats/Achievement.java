// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.stats;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.TextComponentTranslation;

public class Achievement extends StatBase {
    public final int column, row;
    public final ItemStack icon;
    public final Achievement parent;

    public Achievement(String id, String key, int column, int row, Block icon, Achievement parent) {
        this(id, key, column, row, new ItemStack(icon), parent);
    }

    public Achievement(String id, String key, int column, int row, ItemStack icon, Achievement parent) {
        super(id, new TextComponentTranslation("achievement." + key));
        this.column = column;
        this.row = row;
        this.icon = icon;
        this.parent = parent;
    }

    /**
     * Only returns this; the host's registers the achievement.
     */
    @Override public Achievement func_75971_g() { return this; }
}
