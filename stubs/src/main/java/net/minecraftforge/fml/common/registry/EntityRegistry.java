// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityRegistry {
    private static final Map<ResourceLocation, EntityEntry> ENTRIES = new HashMap<>();

    public static class EntityEntry {
        public final ResourceLocation name;
        public final Class<? extends Entity> entityClass;
        public final String entityName;
        public final int id, eggPrimary, eggSecondary;
        public final Object mod;

        EntityEntry(ResourceLocation name, Class<? extends Entity> entityClass, String entityName, int id, Object mod, int eggPrimary, int eggSecondary) {
            this.name = name;
            this.entityClass = entityClass;
            this.entityName = entityName;
            this.id = id;
            this.mod = mod;
            this.eggPrimary = eggPrimary;
            this.eggSecondary = eggSecondary;
        }
    }

    public static synchronized void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id,
            Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates, int eggPrimary, int eggSecondary) {
        // The tracking range, update frequency and velocity flag are ignored in this stub, while
        // Forge uses them to set up how the entity is tracked and synced to clients.
        ENTRIES.put(registryName, new EntityEntry(registryName, entityClass, entityName, id, mod, eggPrimary, eggSecondary));
    }

    public static synchronized EntityEntry getEntry(ResourceLocation name) { return ENTRIES.get(name); }

    // A new entity of the class registered under the name (its World constructor); null if none is.
    public static Entity createEntity(ResourceLocation name, World world) {
        EntityEntry entry = getEntry(name);
        if (entry == null) return null;
        try {
            return entry.entityClass.getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
