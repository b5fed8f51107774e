// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.common.config;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ConfigCategory {
    private final String name;
    private final ConfigCategory parent;
    private final Map<String, Property> properties = new TreeMap<>();
    private final Set<ConfigCategory> children = new LinkedHashSet<>();
    private String languageKey;
    private boolean changed;

    public ConfigCategory(String name, ConfigCategory parent) {
        this.name = name;
        this.parent = parent;
        if (parent != null)
            parent.children.add(this);
    }

    public String getName() {
        return name;
    }

    public String getQualifiedName() {
        return parent == null ? name : parent.getQualifiedName() + "." + name;
    }

    public ConfigCategory getParent() {
        return parent;
    }

    public Set<ConfigCategory> getChildren() {
        return children;
    }

    public ConfigCategory setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
        return this;
    }

    public Property get(String key) {
        return properties.get(key);
    }

    public Property put(String key, Property property) {
        changed = true;
        return properties.put(key, property);
    }

    public Map<String, Property> getValues() {
        return properties;
    }

    public boolean hasChanged() {
        if (changed)
            return true;
        for (Property p : properties.values())
            if (p.hasChanged())
                return true;
        for (ConfigCategory c : children)
            if (c.hasChanged())
                return true;
        return false;
    }

    void resetChangedState() {
        changed = false;
        properties.values().forEach(Property::resetChangedState);
        children.forEach(ConfigCategory::resetChangedState);
    }
}
