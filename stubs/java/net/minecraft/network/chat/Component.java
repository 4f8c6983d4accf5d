// Stand-in for Minecraft's Component: literal or translatable text, resolved through the lang files.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.locale.Language;

public final class Component {

    private final String literal;
    private final String key;
    private final Object[] args;

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public static Component empty() {
        return literal("");
    }

    /** The translation key, or null for literal text. */
    public String getKey() {
        return key;
    }

    public String getString() {
        if (literal != null) {
            return literal;
        }
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        String pattern = Language.getInstance().getOrDefault(key);
        try {
            // Accepts all of Java's format syntax, whereas Minecraft's translations accept only
            // %s, %n$s and %%.
            return String.format(pattern, resolved);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component c && Objects.equals(literal, c.literal) && Objects.equals(key, c.key) && Arrays.equals(args, c.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        // Gives the resolved text, whereas Minecraft's toString describes the component's
        // structure.
        return getString();
    }
}
