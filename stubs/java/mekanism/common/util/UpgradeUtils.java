// Stand-in for Mekanism's UpgradeUtils: the upgrade screen's lines about an upgrade's effect.
package mekanism.common.util;

import java.util.List;
import java.util.Locale;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.network.chat.Component;

public final class UpgradeUtils {

    /** For the multiplying upgrades (speed, energy): the factor 10^(installed/max) they apply. */
    public static List<Component> getMultScaledInfo(TileEntityMekanism tile, Upgrade upgrade) {
        if (!tile.supportsUpgrade(upgrade) || upgrade != Upgrade.SPEED && upgrade != Upgrade.ENERGY) {
            return List.of();
        }
        double factor = Math.pow(10, tile.getComponent().getUpgrades(upgrade) / (double) upgrade.getMax());
        return List.of(Component.literal(String.format(Locale.ROOT, "Effect: %.2fx", factor)));
    }
}
