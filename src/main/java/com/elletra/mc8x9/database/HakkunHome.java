/*
 * Holds one saved home, a named position in a dimension, and converts it to and from an NBT
 * compound with the tags dimension, name, x, y and z.
 */
package com.elletra.mc8x9.database;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.Vec3i;

public class HakkunHome {
    int dimension;
    String name;
    Vec3i pos;

    public HakkunHome(int dimension, String name, Vec3i pos) {
        this.dimension = dimension;
        this.name = name;
        this.pos = pos;
    }

    /**
     * Expects all five tags to be present; callers check with validate first.
     */
    public HakkunHome(NBTTagCompound data) {
        this.dimension = data.func_74762_e("dimension");
        this.name = data.func_74779_i("name");
        this.pos = new Vec3i(data.func_74762_e("x"), data.func_74762_e("y"), data.func_74762_e("z"));
    }

    /**
     * Returns true only when every one of the five tags the NBT constructor reads is present.
     */
    public static boolean validate(NBTTagCompound data) {
        if (!data.func_74764_b("dimension")) {
            return false;
        }
        if (!data.func_74764_b("name")) {
            return false;
        }
        if (!data.func_74764_b("x")) {
            return false;
        }
        if (!data.func_74764_b("y")) {
            return false;
        }
        if (!data.func_74764_b("z")) {
            return false;
        }
        return true;
    }

    public int getDimension() {
        return dimension;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Vec3i getPos() {
        return pos;
    }

    public void setPos(Vec3i pos) {
        this.pos = pos;
    }

    /**
     * Builds the storage key that scopes a home name to its player, for example the player's UUID
     * string, then ".", then "base". A name that itself contains dots still forms a single key.
     */
    public static String key(UUID playerId, String name) {
        return playerId.toString() + "." + name;
    }

    /**
     * Writes the same five tags the NBT constructor reads, so the two round-trip.
     */
    public NBTTagCompound getValue() {
        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74768_a("dimension", dimension);
        nbt.func_74778_a("name", name);
        nbt.func_74768_a("x", pos.func_177958_n());
        nbt.func_74768_a("y", pos.func_177956_o());
        nbt.func_74768_a("z", pos.func_177952_p());
        return nbt;
    }
}
