// Stand-in for Minecraft's Util: just what the mod calls.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class Util {

    public static String makeDescriptionId(String type, ResourceLocation id) {
        return type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public static <T> T make(Supplier<T> supplier) {
        return supplier.get();
    }
}
