// Stand-in for Minecraft's ClientLevel: a client-side level with its tick rate.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    private final TickRateManager tickRateManager = new TickRateManager();

    public ClientLevel() {
        super(true);
    }

    public TickRateManager tickRateManager() {
        return tickRateManager;
    }

    /** Ticks per second of this level, 20 unless changed (as /tick rate does). */
    public static class TickRateManager {

        private float tickrate = 20;

        public float tickrate() {
            return tickrate;
        }

    }
}
