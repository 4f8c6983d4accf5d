// Stand-in for NeoForge's DeferredHolder: a registry entry looked up by id once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {

    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    public ResourceKey<R> getKey() {
        return key;
    }

    public ResourceLocation getId() {
        return key.location();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the entry up by id on every call here; NeoForge's holder binds to the registered
        // entry once and reuses it.
        R value = registry().get(key.location());
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + key.location());
        }
        return (T) value;
    }

    @Override
    public R value() {
        return get();
    }

    private Registry<R> registry() {
        return BuiltInRegistries.registry(ResourceKey.createRegistryKey(key.registry()));
    }

    @Override
    public String toString() {
        return "DeferredHolder{" + key.location() + "}";
    }
}
