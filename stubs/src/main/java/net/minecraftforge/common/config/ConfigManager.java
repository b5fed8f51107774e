// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.common.config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The loader calls setConfigDir, then register(cls) for each @Config class, then load(modid, INSTANCE).
public class ConfigManager {
    // config file absolute path -> Configuration; the mod reads it by reflection
    private static final Map<String, Configuration> CONFIGS = new HashMap<>();
    private static final Map<String, List<Class<?>>> CLASSES = new HashMap<>();
    private static File configDir = new File("config");

    public static void setConfigDir(File dir) {
        configDir = dir;
    }

    public static void register(Class<?> configClass) {
        Config config = configClass.getAnnotation(Config.class);
        if (config == null)
            throw new IllegalArgumentException(configClass + " has no @Config");
        List<Class<?>> classes = CLASSES.computeIfAbsent(config.modid(), k -> new ArrayList<>());
        if (!classes.contains(configClass))
            classes.add(configClass);
    }

    public static void sync(String modid, Config.Type type) {
        load(modid, type);
    }

    // Keeps the public static fields of the modid's @Config classes and <configdir>/<name>.cfg in step.
    public static void load(String modid, Config.Type type) {
        for (Class<?> cls : CLASSES.getOrDefault(modid, new ArrayList<>())) {
            Config config = cls.getAnnotation(Config.class);
            if (config.type() != type)
                continue;
            File file = new File(configDir, (config.name().isEmpty() ? modid : config.name()) + ".cfg");
            Configuration cfg = CONFIGS.computeIfAbsent(file.getAbsolutePath(), k -> new Configuration(file));
            ConfigCategory category = cfg.getCategory(config.category());
            for (Field field : cls.getDeclaredFields()) {
                int mods = field.getModifiers();
                if (Modifier.isPublic(mods) && Modifier.isStatic(mods) && !Modifier.isFinal(mods))
                    syncField(category, field);
            }
            if (cfg.hasChanged())
                cfg.save();
        }
    }

    private static void syncField(ConfigCategory category, Field field) {
        Class<?> t = field.getType();
        Property.Type type = t == int.class ? Property.Type.INTEGER
                : t == boolean.class ? Property.Type.BOOLEAN
                : t == double.class ? Property.Type.DOUBLE
                : t == String.class ? Property.Type.STRING : null;
        // Fields of any type other than int, boolean, double or String are left out of the file
        // without notice here, while Forge's ConfigManager also maps other field types such as
        // float and long.
        if (type == null)
            return;
        Config.RangeInt range = field.getAnnotation(Config.RangeInt.class);
        Config.Comment comment = field.getAnnotation(Config.Comment.class);
        String text = comment == null ? "" : String.join("\n", comment.value());
        if (range != null)
            text += (text.isEmpty() ? "" : "\n") + "Min: " + range.min() + "\nMax: " + range.max();
        try {
            Property prop = category.get(field.getName());
            if (prop == null) {
                Object value = field.get(null);
                prop = new Property(field.getName(), value == null ? "" : String.valueOf(value), type);
                category.put(field.getName(), prop);
            }
            prop.setComment(text);
            if (type == Property.Type.INTEGER) {
                int value = prop.getInt(field.getInt(null));
                if (range != null)
                    value = Math.max(range.min(), Math.min(range.max(), value));
                prop.set(value);
                field.setInt(null, value);
            } else if (type == Property.Type.BOOLEAN) {
                field.setBoolean(null, prop.getBoolean());
            } else if (type == Property.Type.DOUBLE) {
                field.setDouble(null, prop.getDouble());
            } else {
                field.set(null, prop.getString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot sync config field " + field, e);
        }
    }
}
