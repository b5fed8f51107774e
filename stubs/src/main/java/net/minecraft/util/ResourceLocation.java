// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String field_110626_a;
    protected final String field_110625_b;

    public ResourceLocation(String location) {
        // A one-letter domain stays here; the host makes it minecraft.
        this(location.indexOf(':') > 0 ? location.substring(0, location.indexOf(':')) : null, location.substring(location.indexOf(':') + 1));
    }

    /** Domain and path are kept in lower case; an empty domain is "minecraft". */
    public ResourceLocation(String domain, String path) {
        this.field_110626_a = domain == null || domain.isEmpty() ? "minecraft" : domain.toLowerCase(Locale.ROOT);
        this.field_110625_b = path.toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return field_110626_a + ":" + field_110625_b;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o) {
        return toString().compareTo(o.toString());
    }
}
