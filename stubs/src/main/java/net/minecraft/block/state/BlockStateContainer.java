// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.block.state;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

// States are made on demand and kept, so equal states are the same object.
public class BlockStateContainer {
    private final Block block;
    private final Map<Map<IProperty<?>, Comparable<?>>, StateImpl> states = new HashMap<>();
    private final StateImpl baseState;

    /**
     * Property names go unchecked and keep argument order here; vanilla validates each name and
     * sorts properties by name.
     */
    public BlockStateContainer(Block blockIn, IProperty<?>... properties) {
        block = blockIn;
        Map<IProperty<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (IProperty<?> p : properties) values.put(p, p.func_177700_c().iterator().next());
        baseState = get(values);
    }

    public IBlockState func_177621_b() { return baseState; }

    private synchronized StateImpl get(Map<IProperty<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new StateImpl(Collections.unmodifiableMap(v)));
    }

    private class StateImpl implements IBlockState {
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImpl(Map<IProperty<?>, Comparable<?>> values) { this.values = values; }

        public Block func_177230_c() { return block; }

        public Map<IProperty<?>, Comparable<?>> func_177228_b() { return values; }

        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
            return property.func_177699_b().cast(values.get(property));
        }

        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property) || !property.func_177700_c().contains(value))
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
            Map<IProperty<?>, Comparable<?>> v = new LinkedHashMap<>(values);
            v.put(property, value);
            return get(v);
        }

        /**
         * Values print in braces with comma-space here, unlike vanilla's [name=value,name=value].
         */
        @Override public String toString() { return block.getRegistryName() + (values.isEmpty() ? "" : values.toString()); }
    }
}
