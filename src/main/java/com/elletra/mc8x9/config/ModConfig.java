/*
 * Declares the mod's settings as static fields that Forge's annotation-driven config system reads
 * from and writes to the mc8x9 config, with the annotated ranges limiting port and speed. The
 * nested holder finds the Configuration object Forge built for these fields by reading
 * ConfigManager's private CONFIGS map through a reflective getter. It caches that object and fills
 * in a default storage path on first use. A config-changed event for this mod id reloads the
 * fields, so edits made in the GUI reach the static values.
 */
package com.elletra.mc8x9.config;

import com.elletra.mc8x9.Logger;
import com.elletra.mc8x9.util.ReflectionUtil;

import java.io.File;
import java.lang.invoke.MethodHandle;
import java.util.Map;
import java.util.Optional;

import net.minecraft.util.StringUtils;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Config(modid = "mc8x9")
public class ModConfig {
    @Config.Comment("Server port (for Hakkun Editor).")
    @Config.RangeInt(min = 1, max = 65535)
    public static int port = 25580;

    @Config.Comment("Host name in the Hakkun Editor link (kept from the address a client connected to).")
    public static String hostname = "";

    @Config.Comment("Path to where the program files should be stored.")
    public static String storage = "";

    @Config.Comment("Controls the speed of Hakkun's command execution (in ticks; 20 ticks in second).")
    @Config.RangeInt(min = 10, max = 30)
    public static int speed = 20;

    /**
     * Builds a throwaway Configuration only to learn which directory holds configFile. When the
     * StringUtils test on storage passes, storage becomes the absolute path of an 8x9craft folder
     * there; for example, a file in /game/config gives /game/config/8x9craft.
     */
    public static void initValues(File configFile) {
        Configuration configuration = new Configuration(configFile);
        if (StringUtils.func_151246_b(ModConfig.storage)) {
            String configDirectory = configuration.getConfigFile().getParent();
            ModConfig.storage = new File(configDirectory, "8x9craft").getAbsolutePath();
        }
    }

    @Mod.EventBusSubscriber
    static class ConfigurationHolder {
        private static final MethodHandle CONFIGS_GETTER = ReflectionUtil.findFieldGetter(ConfigManager.class, "CONFIGS");
        private static Configuration configuration;

        static Configuration getConfiguration() {
            if (configuration == null) {
                initConfig();
                String configDirectory = configuration.getConfigFile().getParent();
                // On first use, getString registers storage in the general category with the
                // 8x9craft default and copies the stored value back into the static field. The
                // file is saved only if that registration changed it.
                storage = configuration.getString("storage", "general", new File(configDirectory, "8x9craft").getAbsolutePath(), "Path to where the program files should be stored.");
                if (configuration.hasChanged()) {
                    configuration.save();
                }
            }
            return configuration;
        }

        static void initConfig() {
            try {
                String fileName = "mc8x9.cfg";

                @SuppressWarnings("unchecked")
                Map<String, Configuration> configsMap = (Map<String, Configuration>) CONFIGS_GETTER.invokeExact();

                // We try to find our config file by checking if the config file name equals our mod id
                Optional<Map.Entry<String, Configuration>> entryOptional = configsMap.entrySet().stream().filter(entry -> fileName.equals(new File(entry.getKey()).getName())).findFirst();
                entryOptional.ifPresent(stringConfigurationEntry -> configuration = stringConfigurationEntry.getValue());
            } catch (Throwable throwable) {
                Logger.error(throwable, "Failed to get Configuration instance");
            }
        }

        @SubscribeEvent
        public static void onConfigChanged(final ConfigChangedEvent.OnConfigChangedEvent event) {
            // Events for other mods are ignored. load copies the file's values back into the
            // static fields above.
            if (event.getModID().equals("mc8x9")) {
                ConfigManager.load("mc8x9", Config.Type.INSTANCE);
            }
        }
    }
}
