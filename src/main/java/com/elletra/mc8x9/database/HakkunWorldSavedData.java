/*
 * Stores each Hakkun's key-value compound for one world under its UUID string, all inside the
 * HakkunStorageList tag. getHakkunStorage is the entry point. It fetches or creates the world's
 * instance, fetches or creates the Hakkun's compound, and wraps that same compound in a
 * HakkunStorage, so edits land directly in this saved data.
 */
package com.elletra.mc8x9.database;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.storage.MapStorage;

public class HakkunWorldSavedData extends WorldSavedData {

    private static final String DATA_NAME = "mc8x9_HakkunData";

    NBTTagCompound data;

    public HakkunWorldSavedData() {
        super(DATA_NAME);
        data = new NBTTagCompound();
    }

    public HakkunWorldSavedData(String s) {
        super(s);
    }

    private static HakkunWorldSavedData get(World world) {
        MapStorage storage = world.getPerWorldStorage();
        HakkunWorldSavedData instance = (HakkunWorldSavedData) storage.func_75742_a(HakkunWorldSavedData.class, DATA_NAME);
        if (instance == null) {
            instance = new HakkunWorldSavedData();
            storage.func_75745_a(DATA_NAME, instance);
        }
        return instance;
    }

    public void func_76184_a(NBTTagCompound nbt) {
        this.data = nbt.func_74775_l("HakkunStorageList");
    }

    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        if (nbt == null) {
            nbt = new NBTTagCompound();
        }
        nbt.func_74782_a("HakkunStorageList", this.data);
        return nbt;
    }

    public static HakkunStorage getHakkunStorage(World world, UUID hakkunId) {
        String url = HakkunStorage.url(hakkunId);
        HakkunWorldSavedData savedData = get(world);
        NBTTagCompound nbt = savedData.data.func_74775_l(url);

        System.out.println(nbt);

        // When the lookup gives null, a fresh compound is stored under url and the data is marked
        // dirty, so the Hakkun's entry exists before any item is set.
        if (nbt == null) {
            nbt = new NBTTagCompound();
            savedData.data.func_74782_a(url, nbt);
            savedData.func_76186_a(true); // dirty
        }

        return new HakkunStorage(url, nbt, savedData);
    }

    /**
     * Carries one change to listeners. url is the Hakkun's UUID string, and newValue is null when
     * a key was removed.
     */
    public static class StorageEvent {
        String key;
        String oldValue;
        String newValue;
        String url;
        HakkunStorage storageArea;
    }
}
