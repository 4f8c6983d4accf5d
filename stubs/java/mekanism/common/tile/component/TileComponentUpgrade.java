// Stand-in for Mekanism's TileComponentUpgrade: the upgrades installed in a machine.
package mekanism.common.tile.component;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import mekanism.api.Upgrade;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

/**
 * Counts installed upgrades, taking only supported ones up to each upgrade's max; each change
 * recalculates the tile, and read restores counts from the "upgrades" tag.
 */
public class TileComponentUpgrade implements ITileComponent {

    private final TileEntityMekanism tile;
    private final Set<Upgrade> supported;
    private final Map<Upgrade, Integer> upgrades = new EnumMap<>(Upgrade.class);

    public TileComponentUpgrade(TileEntityMekanism tile, Set<Upgrade> supported) {
        this.tile = tile;
        this.supported = Set.copyOf(supported);
        tile.addComponent(this);
    }

    public boolean supports(Upgrade upgrade) {
        return supported.contains(upgrade);
    }

    public int getUpgrades(Upgrade upgrade) {
        return upgrades.getOrDefault(upgrade, 0);
    }

    /** Installs up to {@code count} more, capped at the upgrade's max; returns how many went in. */
    public int addUpgrades(Upgrade upgrade, int count) {
        int installed = getUpgrades(upgrade);
        int added = supports(upgrade) ? Math.max(0, Math.min(count, upgrade.getMax() - installed)) : 0;
        if (added > 0) {
            upgrades.put(upgrade, installed + added);
            tile.recalculateUpgrades(upgrade);
            tile.markForSave();
        }
        return added;
    }

    @Override
    public void read(CompoundTag nbt, HolderLookup.Provider provider) {
        CompoundTag saved = nbt.getCompound("upgrades");
        for (Upgrade upgrade : supported) {
            upgrades.put(upgrade, Math.min(upgrade.getMax(), saved.getInt(upgrade.name())));
            tile.recalculateUpgrades(upgrade);
        }
    }

    @Override
    public void write(CompoundTag nbt, HolderLookup.Provider provider) {
        CompoundTag saved = new CompoundTag();
        upgrades.forEach((upgrade, count) -> saved.putInt(upgrade.name(), count));
        nbt.put("upgrades", saved);
    }
}
