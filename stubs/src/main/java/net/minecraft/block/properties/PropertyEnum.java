// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.block.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.util.IStringSerializable;

public class PropertyEnum<T extends Enum<T> & IStringSerializable> implements IProperty<T> {
    private final String name;
    private final Class<T> type;
    private final Collection<T> values;

    /**
     * Takes the values as given; vanilla rejects two values with the same serialised name and
     * keeps them in an immutable set.
     */
    protected PropertyEnum(String name, Class<T> type, Collection<T> values) {
        this.name = name;
        this.type = type;
        this.values = values;
    }

    public static <T extends Enum<T> & IStringSerializable> PropertyEnum<T> func_177709_a(String name, Class<T> type) {
        return new PropertyEnum<>(name, type, Arrays.asList(type.getEnumConstants()));
    }

    static <T extends Enum<T> & IStringSerializable> Collection<T> filter(Class<T> type, Predicate<T> filter) {
        return Arrays.stream(type.getEnumConstants()).filter(filter).collect(Collectors.toList());
    }

    public Collection<T> func_177700_c() { return values; }
    public Class<T> func_177699_b() { return type; }

    @Override public boolean equals(Object o) {
        return o instanceof PropertyEnum && ((PropertyEnum<?>) o).name.equals(name) && ((PropertyEnum<?>) o).values.equals(values);
    }
    @Override public int hashCode() { return name.hashCode(); }
    @Override public String toString() { return name; }
}
