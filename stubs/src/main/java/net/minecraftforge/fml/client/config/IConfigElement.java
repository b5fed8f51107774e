// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.fml.client.config;

import java.util.List;

public interface IConfigElement {
    String getName();

    List<IConfigElement> getChildElements();
}
