/*
 * Gives one Hakkun a string key-value store over an NBT compound that also sits in
 * HakkunWorldSavedData under the Hakkun's url. Each change puts the compound back under that url
 * and marks the saved data dirty, so the world saves it. setItem and removeItem then notify the
 * registered listeners synchronously with a StorageEvent.
 */
package com.elletra.mc8x9.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

public class HakkunStorage {

    private String url;
    private NBTTagCompound nbt;
    /**
     * Optional because the constructor accepts null; in that case changes stay in memory only.
     */
    private Optional<HakkunWorldSavedData> savedData;

    private List<StorageChanged> listenerList = new ArrayList<>();

    public interface StorageChanged {
        void onChanged(HakkunWorldSavedData.StorageEvent event);
    }

    public HakkunStorage(String url, NBTTagCompound nbt, HakkunWorldSavedData savedData) {
        this.url = url;
        this.nbt = nbt;
        this.savedData = Optional.ofNullable(savedData);
    }

    /**
     * Nothing is written or fired when the new value equals the current one. For example, setting
     * "a" to "1" twice notifies listeners only once.
     */
    public void setItem(String key, String newValue) {
        String oldValue = nbt.func_74779_i(key);
        if (!oldValue.equals(newValue)) {
            nbt.func_74778_a(key, newValue);
            savedData.ifPresent(t -> {
                t.data.func_74782_a(url, nbt);
                t.func_76186_a(true);
            });
            fireEventListener(key, oldValue, newValue);
        }
    }

    public String getItem(String key) {
        return nbt.func_74779_i(key);
    }

    public String[] keys() {
        return this.nbt.func_150296_c().toArray(new String[0]);
    }

    public int getLength() {
        return this.nbt.func_150296_c().size();
    }

    /**
     * Keys that are not present are ignored. For a removal, listeners see newValue as null.
     */
    public void removeItem(String key) {
        if (nbt.func_74764_b(key)) {
            String oldValue = nbt.func_74779_i(key);
            nbt.func_82580_o(key);
            savedData.ifPresent(t -> {
                t.data.func_74782_a(url, nbt);
                t.func_76186_a(true);
            });
            fireEventListener(key, oldValue, null);
        }
    }

    /**
     * Replaces the compound rather than emptying it, so the new compound must be put back under
     * url for the saved data to hold it. No event is fired.
     */
    public void clear() {
        this.nbt = new NBTTagCompound();
        savedData.ifPresent(t -> {
            t.data.func_74782_a(url, nbt);
            t.func_76186_a(true);
        });
    }

    public static String url(UUID hakkunId) {
        return hakkunId.toString();
    }

    // Event

    private void fireEventListener(String key, String oldValue, String newValue) {
        HakkunWorldSavedData.StorageEvent e = new HakkunWorldSavedData.StorageEvent();
        e.key = key;
        e.url = this.url;
        e.oldValue = oldValue;
        e.newValue = newValue;
        e.storageArea = this;

        // Listeners run in the order they were added, on the caller's thread.
        for (StorageChanged l : listenerList) {
            l.onChanged(e);
        }
    }

    /**
     * Adding the same listener twice has no effect.
     */
    public void addEventListener(StorageChanged listener) {
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    public void removeEventListener(StorageChanged listener) {
        listenerList.remove(listener);
    }

}
