// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    public byte func_74732_a() { return 9; }

    public NBTTagList func_74737_b() {
        NBTTagList l = new NBTTagList();
        list.forEach(t -> l.list.add(t.func_74737_b()));
        return l;
    }

    byte type() { return list.isEmpty() ? 0 : list.get(0).func_74732_a(); }

    /**
     * The host refuses a tag whose type differs from the list's existing tags; this stub adds any
     * tag.
     */
    public void func_74742_a(NBTBase tag) { list.add(tag); }
    public int func_74745_c() { return list.size(); }
    public NBTTagCompound func_150305_b(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof NBTTagCompound ? (NBTTagCompound) list.get(i) : new NBTTagCompound();
    }

    @Override public boolean equals(Object o) { return o instanceof NBTTagList && ((NBTTagList) o).list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
    @Override public String toString() { return list.toString(); }
}
