// Stand-in for Mekanism's ITier: a tier that maps onto one of the base tiers.
package mekanism.api.tier;

public interface ITier {

    BaseTier getBaseTier();
}
