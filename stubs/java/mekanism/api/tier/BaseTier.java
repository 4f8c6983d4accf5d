// Stand-in for Mekanism's BaseTier: the five tiers, their names and map colours.
package mekanism.api.tier;

import java.util.Locale;

import net.minecraft.world.level.material.MapColor;

public enum BaseTier {
    BASIC("Basic", new MapColor(0x7FCC19)),
    ADVANCED("Advanced", MapColor.COLOR_RED),
    ELITE("Elite", new MapColor(0x4C7F99)),
    ULTIMATE("Ultimate", MapColor.COLOR_PURPLE),
    CREATIVE("Creative", MapColor.COLOR_BLACK);

    private final String name;
    private final MapColor mapColor;

    BaseTier(String name, MapColor mapColor) {
        this.name = name;
        this.mapColor = mapColor;
    }

    public String getSimpleName() {
        return name;
    }

    public String getLowerName() {
        return name.toLowerCase(Locale.ROOT);
    }

    public MapColor getMapColor() {
        return mapColor;
    }
}
