// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Loads one mod as FML does on a dedicated server: creates the @Mod class, injects @Mod.Instance
 * and the server @SidedProxy, registers the @Mod.EventBusSubscriber classes and syncs the @Config
 * classes (both found by scanning the directory or jar the mod class came from), fires the
 * registry events, pre-init and init; serverStarting fires the server-starting event. A mod is
 * loaded once per process: a later load of the same class (a next server) returns the first loader.
 */
public class Loader {
    private static final Map<String, Loader> LOADED = new HashMap<>();
    private final Object mod;
    private final String modid;

    private Loader(Object mod, String modid) {
        this.mod = mod;
        this.modid = modid;
    }

    public static synchronized Loader load(String modClassName, File gameDir) throws Exception {
        if (LOADED.containsKey(modClassName)) return LOADED.get(modClassName);
        Class<?> cls = Class.forName(modClassName);
        String modid = cls.getAnnotation(Mod.class).modid();
        Object mod = cls.getDeclaredConstructor().newInstance();
        for (Field f : cls.getDeclaredFields()) {
            f.setAccessible(true);
            Object target = Modifier.isStatic(f.getModifiers()) ? null : mod;
            if (f.isAnnotationPresent(Mod.Instance.class)) f.set(target, mod);
            SidedProxy proxy = f.getAnnotation(SidedProxy.class);
            if (proxy != null) f.set(target, Class.forName(proxy.serverSide()).getDeclaredConstructor().newInstance());
        }
        File configDir = new File(gameDir, "config");
        configDir.mkdirs();
        ConfigManager.setConfigDir(configDir);
        for (Class<?> c : modClasses(cls)) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Side.SERVER))
                MinecraftForge.EVENT_BUS.register(c);
            if (c.isAnnotationPresent(Config.class)) ConfigManager.register(c);
        }
        ConfigManager.sync(modid, Config.Type.INSTANCE);
        Loader loader = new Loader(mod, modid);
        GameRegistry.fireRegistryEvents();
        loader.fire(new FMLPreInitializationEvent(configDir, modid));
        // Unlike FML, no construction, post-init or load-complete events are fired.
        loader.fire(new FMLInitializationEvent());
        LOADED.put(modClassName, loader);
        return loader;
    }

    public void serverStarting(MinecraftServer server) throws Exception {
        fire(new FMLServerStartingEvent(server));
    }

    /** Calls the mod's @Mod.EventHandler methods that take this event. */
    private void fire(Object event) throws Exception {
        for (Method m : mod.getClass().getMethods())
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isInstance(event))
                m.invoke(mod, event);
    }

    /** Every class in the directory or jar the given class was loaded from. */
    private static List<Class<?>> modClasses(Class<?> cls) throws Exception {
        Path root = Paths.get(cls.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/')).forEach(names::add);
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                names.addAll(jar.stream().map(JarEntry::getName).collect(Collectors.toList()));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("-info")) continue;
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, cls.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable here (e.g. a class for another side): skipped
            }
        }
        return classes;
    }
}
