// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraft.util.text.translation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Reads every assets/<domain>/lang/en_US.lang on the classpath; unknown keys stay as the key. */
public class I18n {
    private static Map<String, String> table;

    private static synchronized Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            try {
                Enumeration<URL> roots = I18n.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) load(roots.nextElement());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return table;
    }

    private static void load(URL root) throws IOException {
        if (root.getProtocol().equals("jar")) {
            JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                JarEntry entry = e.nextElement();
                if (entry.getName().matches("assets/[^/]+/lang/en_US\\.lang"))
                    try (InputStream in = jar.getInputStream(entry)) { parse(in); }
            }
        } else if (root.getProtocol().equals("file")) {
            File[] domains = new File(URLDecoder.decode(root.getPath(), "UTF-8")).listFiles();
            if (domains == null) return;
            for (File domain : domains) {
                Path lang = Paths.get(domain.getPath(), "lang", "en_US.lang");
                if (Files.isRegularFile(lang))
                    try (InputStream in = Files.newInputStream(lang)) { parse(in); }
            }
        }
    }

    private static void parse(InputStream in) throws IOException {
        for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
            int eq = line.indexOf('=');
            // Values are stored as written, but Minecraft's language map rewrites %d and %f
            // patterns to %s. Here a number pattern given a string argument therefore ends as a
            // format error.
            if (!line.startsWith("#") && eq > 0) table.put(line.substring(0, eq).trim(), line.substring(eq + 1));
        }
    }

    public static String func_74838_a(String key) {
        return table().getOrDefault(key, key);
    }

    public static String func_74837_a(String key, Object... args) {
        String text = func_74838_a(key);
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + text;
        }
    }
}
