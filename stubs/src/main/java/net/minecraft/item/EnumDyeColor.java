// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.item;

import net.minecraft.util.IStringSerializable;

public enum EnumDyeColor implements IStringSerializable {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public int func_176765_a() { return ordinal(); }

    public static EnumDyeColor func_176764_b(int meta) { return meta < 0 || meta >= 16 ? WHITE : values()[meta]; }

    public String func_176610_l() { return name().toLowerCase(); }

    /**
     * Gives light_blue here, while vanilla gives lightBlue.
     */
    @Override public String toString() { return func_176610_l(); }
}
