// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

// Values are kept as plain Java objects (Byte, Short, Integer, Long, Float, Double, String, int[], byte[]) or NBTBase.
public class NBTTagCompound extends NBTBase {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public byte func_74732_a() { return 10; }

    public NBTTagCompound func_74737_b() {
        NBTTagCompound c = new NBTTagCompound();
        map.forEach((k, v) -> c.map.put(k, copyValue(v)));
        return c;
    }

    public Set<String> func_150296_c() { return map.keySet(); }
    public boolean func_74764_b(String key) { return map.containsKey(key); }
    public boolean func_150297_b(String key, int type) {
        byte t = typeOf(map.get(key));
        return t == type || (type == 99 && t >= 1 && t <= 6);
    }
    public void func_82580_o(String key) { map.remove(key); }
    /**
     * Numbers, strings and arrays are stored unwrapped here, so this gives null for them, where
     * the host returns their tag.
     */
    public NBTBase func_74781_a(String key) { Object v = map.get(key); return v instanceof NBTBase ? (NBTBase) v : null; }

    public void func_74782_a(String key, NBTBase value) { map.put(key, value); }
    public void func_74774_a(String key, byte value) { map.put(key, value); }
    public void func_74777_a(String key, short value) { map.put(key, value); }
    public void func_74768_a(String key, int value) { map.put(key, value); }
    public void func_74778_a(String key, String value) { map.put(key, value); }
    public void func_74783_a(String key, int[] value) { map.put(key, value); }
    public void func_186854_a(String key, UUID value) {
        map.put(key + "Most", value.getMostSignificantBits());
        map.put(key + "Least", value.getLeastSignificantBits());
    }

    private Number num(String key) { Object v = map.get(key); return v instanceof Number ? (Number) v : 0; }
    public byte func_74771_c(String key) { return num(key).byteValue(); }
    public short func_74765_d(String key) { return num(key).shortValue(); }
    public int func_74762_e(String key) { return num(key).intValue(); }
    public long func_74763_f(String key) { return num(key).longValue(); }
    public String func_74779_i(String key) { Object v = map.get(key); return v instanceof String ? (String) v : ""; }
    public int[] func_74759_k(String key) { Object v = map.get(key); return v instanceof int[] ? (int[]) v : new int[0]; }
    public NBTTagCompound func_74775_l(String key) { Object v = map.get(key); return v instanceof NBTTagCompound ? (NBTTagCompound) v : new NBTTagCompound(); }
    public NBTTagList func_150295_c(String key, int type) {
        Object v = map.get(key);
        // The host returns a stored empty list whatever type is asked; here an empty list has type
        // 0, so asking for any other type gives a new list that is not stored in the compound.
        return v instanceof NBTTagList && ((NBTTagList) v).type() == type ? (NBTTagList) v : new NBTTagList();
    }
    public UUID func_186857_a(String key) { return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least")); }
    public boolean func_186855_b(String key) { return map.containsKey(key + "Most") && map.containsKey(key + "Least"); }

    public void func_179237_a(NBTTagCompound other) {
        other.map.forEach((k, v) -> {
            if (v instanceof NBTTagCompound && map.get(k) instanceof NBTTagCompound) ((NBTTagCompound) map.get(k)).func_179237_a((NBTTagCompound) v);
            else map.put(k, copyValue(v));
        });
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof NBTTagCompound)) return false;
        Map<String, Object> m = ((NBTTagCompound) o).map;
        return m.keySet().equals(map.keySet()) && map.keySet().stream().allMatch(k -> Objects.deepEquals(map.get(k), m.get(k)));
    }
    @Override public int hashCode() { return map.keySet().hashCode(); }

    /**
     * Numbers print without the host's type suffixes such as 1b or 2s.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        map.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':')
                .append(v instanceof int[] ? Arrays.toString((int[]) v) : v instanceof String ? '"' + (String) v + '"' : v));
        return b.append('}').toString();
    }
}
