// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;

public class PropertyBool implements IProperty<Boolean> {
    private final String name;

    protected PropertyBool(String name) { this.name = name; }

    public static PropertyBool func_177716_a(String name) { return new PropertyBool(name); }

    /**
     * Lists false then true; vanilla's set lists true first.
     */
    public Collection<Boolean> func_177700_c() { return Arrays.asList(false, true); }
    public Class<Boolean> func_177699_b() { return Boolean.class; }

    @Override public boolean equals(Object o) { return o instanceof PropertyBool && ((PropertyBool) o).name.equals(name); }
    @Override public int hashCode() { return name.hashCode(); }
    @Override public String toString() { return name; }
}
