// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.nbt;

public abstract class NBTBase {
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    static Object copyValue(Object v) {
        if (v instanceof NBTBase) return ((NBTBase) v).func_74737_b();
        if (v instanceof int[]) return ((int[]) v).clone();
        if (v instanceof byte[]) return ((byte[]) v).clone();
        return v;
    }

    static byte typeOf(Object v) {
        if (v instanceof NBTBase) return ((NBTBase) v).func_74732_a();
        Class<?>[] types = {Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class, byte[].class, String.class};
        for (int i = 0; i < types.length; i++) if (types[i].isInstance(v)) return (byte) (i + 1);
        return (byte) (v instanceof int[] ? 11 : 0);
    }
}
