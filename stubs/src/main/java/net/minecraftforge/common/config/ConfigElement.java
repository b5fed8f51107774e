// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.client.config.IConfigElement;

public class ConfigElement implements IConfigElement {
    private final ConfigCategory category;
    private final Property property;

    public ConfigElement(ConfigCategory category) {
        this.category = category;
        this.property = null;
    }

    public ConfigElement(Property property) {
        this.category = null;
        this.property = property;
    }

    @Override
    public String getName() {
        return category != null ? category.getName() : property.getName();
    }

    // A category's sub-categories, then its properties shown in the GUI; null for a property.
    @Override
    public List<IConfigElement> getChildElements() {
        if (category == null)
            return null;
        List<IConfigElement> elements = new ArrayList<>();
        // Forge skips child categories hidden from the GUI; here all are listed.
        for (ConfigCategory child : category.getChildren())
            elements.add(new ConfigElement(child));
        for (Property p : category.getValues().values())
            if (p.showInGui())
                elements.add(new ConfigElement(p));
        return elements;
    }
}
