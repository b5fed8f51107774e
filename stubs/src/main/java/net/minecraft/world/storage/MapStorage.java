// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.WorldSavedData;

/** Holds the saved data in memory only. */
public class MapStorage {
    private final Map<String, WorldSavedData> loadedData = new HashMap<>();

    public WorldSavedData func_75742_a(Class<? extends WorldSavedData> clazz, String name) {
        WorldSavedData data = loadedData.get(name);
        return clazz.isInstance(data) ? data : null;
    }

    public void func_75745_a(String name, WorldSavedData data) {
        loadedData.put(name, data);
    }
}
