/*
 * Builds the in-game settings screen from the general category of the Configuration that
 * ModConfig's holder shares, so the screen edits the same object Forge saves.
 */
package com.elletra.mc8x9.config;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.common.config.ConfigCategory;
import net.minecraftforge.common.config.ConfigElement;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.client.config.IConfigElement;

public class ModGuiConfig extends GuiConfig {
    private static final String LANG_PREFIX = "mc8x9.category.";

    public ModGuiConfig(GuiScreen parentScreen) {
        super(parentScreen, getConfigElements(), "mc8x9", false, false, I18n.func_135052_a("mc8x9.config.title"));
    }

    private static List<IConfigElement> getConfigElements() {
        Configuration configuration = ModConfig.ConfigurationHolder.getConfiguration();
        ConfigCategory topLevelCategory = configuration.getCategory("general");

        // Child categories get language keys such as mc8x9.category.<name> for their labels. The
        // hostname entry is hidden and the other three get display names, so all four of these
        // properties must exist in general.
        topLevelCategory.getChildren().forEach(configCategory -> configCategory.setLanguageKey(LANG_PREFIX + configCategory.getName()));

        topLevelCategory.get("hostname").setShowInGui(false);
        topLevelCategory.get("port").setName("Server Port");
        topLevelCategory.get("speed").setName("Hakkun Speed");
        topLevelCategory.get("storage").setName("Storage Path");

        return new ConfigElement(topLevelCategory).getChildElements();
    }
}
