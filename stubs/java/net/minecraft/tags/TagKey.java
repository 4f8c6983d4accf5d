// Stand-in for Minecraft's TagKey: a named set of registry ids, filled from the data tag files.
package net.minecraft.tags;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {

    /** Each tag's entries as written: ids, or "#" and the id of another tag. */
    private static final Map<TagKey<?>, List<String>> ENTRIES = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public static synchronized void bind(TagKey<?> tag, List<String> entries) {
        ENTRIES.put(tag, List.copyOf(entries));
    }

    /** Whether the registry entry with this id is in the tag, following references to other tags. */
    public synchronized boolean contains(ResourceLocation id) {
        for (String entry : ENTRIES.getOrDefault(this, List.of())) {
            if (entry.startsWith("#") ? create(registry, ResourceLocation.parse(entry.substring(1))).contains(id) : ResourceLocation.parse(entry).equals(id)) {
                return true;
            }
        }
        return false;
    }
}
