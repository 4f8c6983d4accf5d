package dev.torroria.brewingfactory.common.tier;

import java.util.Locale;

import mekanism.api.tier.BaseTier;
import mekanism.api.tier.ITier;

/**
 * The four factory tiers. Each runs as many brewing lanes as its processes count; the untiered
 * chamber has no entry here.
 */
public enum BrewingFactoryTier implements ITier {
    BASIC(BaseTier.BASIC, 3),
    ADVANCED(BaseTier.ADVANCED, 5),
    ELITE(BaseTier.ELITE, 7),
    ULTIMATE(BaseTier.ULTIMATE, 9);

    /** Bottle slots, and so lanes brewed in parallel. */
    public final int processes;
    private final BaseTier baseTier;

    BrewingFactoryTier(BaseTier baseTier, int processes) {
        this.baseTier = baseTier;
        this.processes = processes;
    }

    @Override
    public BaseTier getBaseTier() {
        return baseTier;
    }

    /** The registry name of this tier's block, e.g. basic_brewing_factory. */
    public String getBlockName() {
        return name().toLowerCase(Locale.ROOT) + "_brewing_factory";
    }
}
