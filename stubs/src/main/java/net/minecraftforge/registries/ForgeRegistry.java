// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.util.ResourceLocation;

// Numeric ids and names of blocks or items (Block.REGISTRY, Item.REGISTRY); mod entries get the next free id from minModId.
public class ForgeRegistry<V> implements IForgeRegistry<V>, Iterable<V> {
    private final Class<V> type;
    private final int minModId, maxId;
    private final Map<Integer, V> byId = new HashMap<>();
    private final Map<ResourceLocation, V> byName = new HashMap<>();
    private final Map<V, Integer> ids = new IdentityHashMap<>();
    private final Map<V, ResourceLocation> names = new IdentityHashMap<>();
    private final List<V> values = new ArrayList<>();
    private final Function<V, ResourceLocation> nameOf;

    public ForgeRegistry(Class<V> type, int minModId, int maxId, Function<V, ResourceLocation> nameOf) {
        this.type = type;
        this.nameOf = nameOf;
        this.minModId = minModId;
        this.maxId = maxId;
    }

    public synchronized void register(int id, ResourceLocation name, V value) {
        if (name == null) throw new IllegalArgumentException("no registry name: " + value);
        if (byName.containsKey(name) || byId.containsKey(id)) throw new IllegalStateException("duplicate registration " + id + " " + name);
        byId.put(id, value);
        byName.put(name, value);
        ids.put(value, id);
        names.put(value, name);
        values.add(value);
    }

    public synchronized boolean isIdFree(int id) { return !byId.containsKey(id); }

    public synchronized int nextFreeId() {
        int id = minModId;
        while (byId.containsKey(id)) id++;
        if (id > maxId) throw new IllegalStateException("no free id in " + type.getSimpleName() + " registry");
        return id;
    }

    // Forge's register: the name comes from the value's getRegistryName().
    public void register(V value) {
        if (!type.isInstance(value)) throw new ClassCastException(value + " is not a " + type.getSimpleName());
        synchronized (this) { register(idFor(value), nameOf.apply(value), value); }
    }

    protected int idFor(V value) { return nextFreeId(); }

    public synchronized int func_148757_b(V value) { Integer id = ids.get(value); return id == null ? -1 : id; }
    public synchronized ResourceLocation func_177774_c(V value) { return names.get(value); }
    public synchronized V func_82594_a(ResourceLocation name) { return byName.get(name); }
    public synchronized V func_148754_a(int id) { return byId.get(id); }
    public synchronized Iterator<V> iterator() { return new ArrayList<>(values).iterator(); }
}
