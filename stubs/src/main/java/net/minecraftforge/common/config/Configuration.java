// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.TreeMap;

// Forge's plain text cfg format: "# comment", "name {" ... "}", typed lines "I:port=25580".
public class Configuration {
    private static final String INDENT = "    ";

    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<>();

    public Configuration(File file) {
        this.file = file;
        load();
    }

    public File getConfigFile() {
        return file;
    }

    public void load() {
        categories.clear();
        // A missing file leaves the config empty and the file uncreated here, while Forge's
        // Configuration creates the empty file as it loads.
        if (!file.isFile())
            return;
        try {
            Deque<ConfigCategory> open = new ArrayDeque<>();
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                if (line.endsWith("{")) {
                    String name = unquote(line.substring(0, line.length() - 1).trim());
                    open.push(getCategory(open.isEmpty() ? name : open.peek().getQualifiedName() + "." + name));
                } else if (line.equals("}")) {
                    open.poll();
                } else if (!open.isEmpty() && line.indexOf('=') > 0) {
                    int eq = line.indexOf('=');
                    String key = line.substring(0, eq);
                    Property.Type type = Property.Type.STRING;
                    if (key.length() > 2 && key.charAt(1) == ':') {
                        type = Property.Type.of(key.charAt(0));
                        key = key.substring(2);
                    }
                    key = unquote(key.trim());
                    open.peek().put(key, new Property(key, line.substring(eq + 1), type));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + file, e);
        }
        categories.values().forEach(ConfigCategory::resetChangedState);
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n\n");
        for (ConfigCategory category : categories.values())
            if (category.getParent() == null) {
                write(out, category, "");
                out.append('\n');
            }
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null)
                dir.mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot write " + file, e);
        }
        categories.values().forEach(ConfigCategory::resetChangedState);
    }

    private static void write(StringBuilder out, ConfigCategory category, String pad) {
        out.append(pad).append(quote(category.getName())).append(" {\n");
        boolean first = true;
        for (Map.Entry<String, Property> e : category.getValues().entrySet()) {
            if (!first)
                out.append('\n');
            first = false;
            Property p = e.getValue();
            if (!p.getComment().isEmpty())
                for (String c : p.getComment().split("\n"))
                    out.append(pad).append(INDENT).append("# ").append(c).append('\n');
            out.append(pad).append(INDENT).append(p.getType().id).append(':').append(quote(e.getKey()))
                    .append('=').append(p.getString()).append('\n');
        }
        for (ConfigCategory child : category.getChildren()) {
            out.append('\n');
            write(out, child, pad + INDENT);
        }
        out.append(pad).append("}\n");
    }

    private static String quote(String name) {
        return name.matches("[A-Za-z0-9_.-]+") ? name : "\"" + name + "\"";
    }

    private static String unquote(String name) {
        return name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"") ? name.substring(1, name.length() - 1) : name;
    }

    public ConfigCategory getCategory(String name) {
        ConfigCategory category = categories.get(name);
        if (category == null) {
            int dot = name.lastIndexOf('.');
            ConfigCategory parent = dot < 0 ? null : getCategory(name.substring(0, dot));
            category = new ConfigCategory(dot < 0 ? name : name.substring(dot + 1), parent);
            categories.put(name, category);
        }
        return category;
    }

    public boolean hasChanged() {
        return categories.values().stream().anyMatch(ConfigCategory::hasChanged);
    }

    // Adds the property (marking the config changed) when absent; returns the stored value.
    public String getString(String name, String category, String defaultValue, String comment) {
        ConfigCategory cat = getCategory(category);
        Property prop = cat.get(name);
        if (prop == null) {
            prop = new Property(name, defaultValue, Property.Type.STRING);
            cat.put(name, prop);
        }
        // The comment is stored exactly as given here, while Forge's getString appends the default
        // value to it in brackets.
        prop.setComment(comment);
        return prop.getString();
    }
}
