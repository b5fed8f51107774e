// Stand-in for the host (Minecraft 1.11.2 / Forge): only what the mod calls, written from its callers.
package net.minecraftforge.common.config;

public class Property {
    public enum Type {
        STRING('S'), INTEGER('I'), BOOLEAN('B'), DOUBLE('D');

        final char id;

        Type(char id) {
            this.id = id;
        }

        static Type of(char id) {
            for (Type t : values())
                if (t.id == Character.toUpperCase(id))
                    return t;
            return STRING;
        }
    }

    private String name;
    private String value;
    private final Type type;
    private String comment = "";
    private boolean showInGui = true;
    private boolean changed;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment == null ? "" : comment;
    }

    public boolean showInGui() {
        return showInGui;
    }

    public Property setShowInGui(boolean showInGui) {
        this.showInGui = showInGui;
        return this;
    }

    public String getString() {
        return value;
    }

    public int getInt(int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean getBoolean() {
        return Boolean.parseBoolean(value.trim());
    }

    public double getDouble() {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            // Unparsable text gives 0 here; Forge falls back to the property's default.
            return 0;
        }
    }

    public Property set(String value) {
        if (!value.equals(this.value))
            changed = true;
        this.value = value;
        return this;
    }

    public Property set(int value) {
        return set(Integer.toString(value));
    }

    public boolean hasChanged() {
        return changed;
    }

    void resetChangedState() {
        changed = false;
    }
}
