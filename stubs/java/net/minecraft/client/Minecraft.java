// Stand-in for Minecraft's client Minecraft: the one client instance and the level it shows.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

import org.jetbrains.annotations.Nullable;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    /** The client's level; null until the host's client boot sets one. */
    @Nullable
    public ClientLevel level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
