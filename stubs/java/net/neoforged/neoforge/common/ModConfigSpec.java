// Stand-in for NeoForge's ModConfigSpec: a builder of commented TOML values, loaded and corrected by path.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Builder records each value's path, default, comment and reader in declaration order; build()
 * freezes them into a spec, and load() reads a TOML file, writes back defaults for values the
 * reader rejects, refreshes comments, saves only when something changed and clears each value's
 * cache. ConfigValue.get() throws until load has run, then caches the reader's result, falling
 * back to the default.
 */
public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedFileConfig config;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(v -> v.spec = this);
    }

    public boolean isLoaded() {
        return config != null;
    }

    // Reads the file (written if missing), resets missing, mistyped or out-of-range values, saves any fix.
    public synchronized void load(Path file) {
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        cfg.load();
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            if (value.reader.apply(cfg.get(value.path)) == null) {
                cfg.set(value.path, value.defaultValue);
                changed = true;
            }
            changed |= !value.comment.equals(cfg.setComment(value.path, value.comment));
        }
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            changed |= !section.getValue().equals(cfg.setComment(section.getKey(), section.getValue()));
        }
        if (changed) {
            cfg.save();
        }
        config = cfg;
        values.forEach(ConfigValue::clearCache);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            // Each line gets a leading space, so comment("a", "b") stores " a\n b".
            comment = " " + String.join("\n ", lines);
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            if (!comment.isEmpty()) {
                sectionComments.put(List.copyOf(path), comment);
            }
            comment = "";
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, def, "", raw -> raw instanceof Boolean ? raw : null);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(), name, def, range(min, max), raw -> inRange(raw, min, max) ? ((Number) raw).intValue() : null);
        }

        public LongValue defineInRange(String name, long def, long min, long max) {
            return add(new LongValue(), name, def, range(min, max), raw -> inRange(raw, min, max) ? ((Number) raw).longValue() : null);
        }

        public ModConfigSpec build() {
            if (!path.isEmpty()) {
                throw new IllegalStateException("Sections never popped: " + path);
            }
            return new ModConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
        }

        private static String range(long min, long max) {
            return "\n Range: " + min + " ~ " + max;
        }

        private static boolean inRange(Object raw, long min, long max) {
            // Only Integer or Long pass, so a TOML float such as 3.0 is rejected and reset to the
            // default.
            return (raw instanceof Integer || raw instanceof Long) && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max;
        }

        private <V extends ConfigValue<?>> V add(V created, String name, Object def, String range, Function<Object, Object> reader) {
            ConfigValue<?> value = created;
            List<String> full = new ArrayList<>(path);
            full.add(name);
            value.path = List.copyOf(full);
            value.defaultValue = def;
            value.comment = comment + (comment.isEmpty() ? "" : "\n") + " Default: " + def + range;
            value.reader = reader;
            comment = "";
            values.add(value);
            return created;
        }
    }

    public static class ConfigValue<T> {
        private List<String> path;
        private Object defaultValue;
        private String comment;
        private Function<Object, Object> reader;
        private ModConfigSpec spec;
        private T cached;

        @SuppressWarnings("unchecked")
        public T get() {
            CommentedFileConfig cfg = spec.config;
            if (cfg == null) {
                throw new IllegalStateException("Config not loaded: " + path);
            }
            if (cached == null) {
                Object value = reader.apply(cfg.get(path));
                cached = (T) (value == null ? defaultValue : value);
            }
            return cached;
        }

        @SuppressWarnings("unchecked")
        public T getDefault() {
            return (T) defaultValue;
        }

        public void clearCache() {
            cached = null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class LongValue extends ConfigValue<Long> {
    }
}
