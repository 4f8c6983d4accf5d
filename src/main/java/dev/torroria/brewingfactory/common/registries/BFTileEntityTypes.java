/*
 * Registers the tile entity types for the brewing chamber, the four brewing factory tiers and the
 * potion decanter. Each type's factory lambda builds a new tile for a given position and block
 * state, passing that type's own block holder to the constructor. Every type is given both a
 * server ticker and a client ticker from TileEntityMekanism, so its tiles tick on both sides.
 */
package dev.torroria.brewingfactory.common.registries;

import dev.torroria.brewingfactory.common.tile.TileEntityBrewingFactory;
import dev.torroria.brewingfactory.common.tile.TileEntityPotionDecanter;

import mekanism.common.registration.impl.TileEntityTypeDeferredRegister;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.tile.base.TileEntityMekanism;

public class BFTileEntityTypes {
    private BFTileEntityTypes() {}

    public static final TileEntityTypeDeferredRegister TILE_ENTITY_TYPES = new TileEntityTypeDeferredRegister("brewingfactory");

    /**
     * The chamber and every factory tier use TileEntityBrewingFactory, and the block holder passed
     * to the constructor is the only argument that differs. When adding a tier, keep that holder
     * the same as the first argument to mekBuilder.
     */
    public static final TileEntityTypeRegistryObject<TileEntityBrewingFactory> BREWING_CHAMBER = TILE_ENTITY_TYPES.mekBuilder(BFBlocks.BREWING_CHAMBER, (pos, state) -> new TileEntityBrewingFactory(BFBlocks.BREWING_CHAMBER, pos, state))
            .serverTicker(TileEntityMekanism::tickServer).clientTicker(TileEntityMekanism::tickClient).build();
    public static final TileEntityTypeRegistryObject<TileEntityBrewingFactory> BASIC_BREWING_FACTORY = TILE_ENTITY_TYPES.mekBuilder(BFBlocks.BASIC_BREWING_FACTORY, (pos, state) -> new TileEntityBrewingFactory(BFBlocks.BASIC_BREWING_FACTORY, pos, state))
            .serverTicker(TileEntityMekanism::tickServer).clientTicker(TileEntityMekanism::tickClient).build();
    public static final TileEntityTypeRegistryObject<TileEntityBrewingFactory> ADVANCED_BREWING_FACTORY = TILE_ENTITY_TYPES.mekBuilder(BFBlocks.ADVANCED_BREWING_FACTORY, (pos, state) -> new TileEntityBrewingFactory(BFBlocks.ADVANCED_BREWING_FACTORY, pos, state))
            .serverTicker(TileEntityMekanism::tickServer).clientTicker(TileEntityMekanism::tickClient).build();
    public static final TileEntityTypeRegistryObject<TileEntityBrewingFactory> ELITE_BREWING_FACTORY = TILE_ENTITY_TYPES.mekBuilder(BFBlocks.ELITE_BREWING_FACTORY, (pos, state) -> new TileEntityBrewingFactory(BFBlocks.ELITE_BREWING_FACTORY, pos, state))
            .serverTicker(TileEntityMekanism::tickServer).clientTicker(TileEntityMekanism::tickClient).build();
    public static final TileEntityTypeRegistryObject<TileEntityBrewingFactory> ULTIMATE_BREWING_FACTORY = TILE_ENTITY_TYPES.mekBuilder(BFBlocks.ULTIMATE_BREWING_FACTORY, (pos, state) -> new TileEntityBrewingFactory(BFBlocks.ULTIMATE_BREWING_FACTORY, pos, state))
            .serverTicker(TileEntityMekanism::tickServer).clientTicker(TileEntityMekanism::tickClient).build();
    /**
     * The decanter follows the same pattern with its own tile class, built with the
     * POTION_DECANTER block holder.
     */
    public static final TileEntityTypeRegistryObject<TileEntityPotionDecanter> POTION_DECANTER = TILE_ENTITY_TYPES.mekBuilder(BFBlocks.POTION_DECANTER, (pos, state) -> new TileEntityPotionDecanter(BFBlocks.POTION_DECANTER, pos, state))
            .serverTicker(TileEntityMekanism::tickServer).clientTicker(TileEntityMekanism::tickClient).build();
}
