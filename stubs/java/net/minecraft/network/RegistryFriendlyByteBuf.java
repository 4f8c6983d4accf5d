// Stand-in for Minecraft's RegistryFriendlyByteBuf: a buffer of values in the order written.
package net.minecraft.network;

import java.util.ArrayDeque;

public class RegistryFriendlyByteBuf {

    private final ArrayDeque<Object> values = new ArrayDeque<>();

    public void write(Object value) {
        values.addLast(value);
    }

    public Object read() {
        return values.removeFirst();
    }
}
