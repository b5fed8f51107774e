/*
 * Keeps every player's homes for one world in a single compound. Each entry is keyed by
 * HakkunHome.key and holds the compound that HakkunHome writes. get returns the instance
 * registered in the world's per-world storage, creating and registering one on first use. Every
 * change marks the data dirty, so the world saves it under the PlayersHomeList tag.
 */
package com.elletra.mc8x9.database;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.storage.MapStorage;

/**
 * PlayersHomeList
 */
public class HakkunHomeStorage extends WorldSavedData {

    private static final String DATA_NAME = "mc8x9_HakkunHomeData";

    /**
     * key = uuid.home_name
     */
    NBTTagCompound data;

    public HakkunHomeStorage() {
        super(DATA_NAME);
        data = new NBTTagCompound();
    }

    public HakkunHomeStorage(String s) {
        super(s);
    }

    /**
     * Because a new instance is registered as soon as it is created, later calls for the same
     * world reuse it.
     */
    public static HakkunHomeStorage get(World world) {
        MapStorage storage = world.getPerWorldStorage();
        HakkunHomeStorage instance = (HakkunHomeStorage) storage.func_75742_a(HakkunHomeStorage.class, DATA_NAME);
        if (instance == null) {
            instance = new HakkunHomeStorage();
            storage.func_75745_a(DATA_NAME, instance);
        }
        return instance;
    }

    /**
     * A home with the same name for the same player is overwritten.
     */
    public void setHome(UUID playerId, HakkunHome home) {
        data.func_74782_a(HakkunHome.key(playerId, home.name), home.getValue());
        this.func_76186_a(true);
    }

    /**
     * Returns false and leaves the data untouched when the player has no home with that name.
     */
    public boolean delHome(UUID playerId, String name) {
        String key = HakkunHome.key(playerId, name);
        if (data.func_74764_b(key)) {
            data.func_82580_o(key);
            this.func_76186_a(true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when the entry is absent or fails validate, so a damaged entry reads as
     * missing.
     */
    public HakkunHome getHome(UUID playerId, String name) {
        NBTTagCompound homedata = data.func_74775_l(HakkunHome.key(playerId, name));
        if (homedata != null && HakkunHome.validate(homedata)) {
            return new HakkunHome(homedata);
        }
        return null;
    }

    /**
     * Returns full keys, not home names; the match is a prefix test on the UUID string.
     */
    public List<String> getKeys(UUID playerUUID) {
        String playerId = playerUUID.toString();
        return data.func_150296_c().stream()
                .filter(key -> key.startsWith(playerId))
                .collect(Collectors.toList());
    }

    /**
     * Entries that fail validate are skipped rather than failing the whole list.
     */
    public List<HakkunHome> loadHomes(UUID playerUUID) {
        List<String> keys = getKeys(playerUUID);
        if (keys != null) {
            List<HakkunHome> result = new ArrayList<HakkunHome>();
            for (String key : keys) {
                NBTTagCompound homedata = data.func_74775_l(key);
                if (homedata != null && HakkunHome.validate(homedata)) {
                    result.add(new HakkunHome(data.func_74775_l(key)));
                }
            }
            return result;
        } else {
            return null;
        }
    }

    // NBT

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // Replaces the whole map with the compound under PlayersHomeList, the same tag the write
        // method uses.
        this.data = nbt.func_74775_l("PlayersHomeList");
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound nbt) {
        if (nbt == null) {
            nbt = new NBTTagCompound();
        }
        nbt.func_74782_a("PlayersHomeList", data);
        return nbt;
    }

}
