// Stand-in for Mekanism's MekanismUtils: how installed upgrades scale a machine's ticks, energy use and capacity.
package mekanism.common.util;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;

public final class MekanismUtils {

    /** Installed upgrades of that type as a fraction of the max. */
    private static double fraction(TileEntityMekanism tile, Upgrade upgrade) {
        return tile.supportsUpgrade(upgrade) ? tile.getComponent().getUpgrades(upgrade) / (double) upgrade.getMax() : 0;
    }

    /** base x 10^(-s/8) */
    public static int getTicks(TileEntityMekanism tile, int def) {
        return (int) (def * Math.pow(10, -fraction(tile, Upgrade.SPEED)));
    }

    /** base x 10^(2s/8 - e/8) */
    public static long getEnergyPerTick(TileEntityMekanism tile, long def) {
        return (long) (def * Math.pow(10, 2 * fraction(tile, Upgrade.SPEED) - fraction(tile, Upgrade.ENERGY)));
    }

    /** storage x 10^(e/8) */
    public static long getMaxEnergy(TileEntityMekanism tile, long def) {
        return (long) (def * Math.pow(10, fraction(tile, Upgrade.ENERGY)));
    }
}
