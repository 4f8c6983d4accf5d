/*
 * Declares the menu types for the mod's machines under the "brewingfactory" namespace, one for
 * each machine block. Each entry pairs a block holder from BFBlocks with the tile entity class its
 * container wraps, so the menu opened on a block is typed to that block's tile. The fields hold
 * only deferred references, and the entries are created once CONTAINER_TYPES is attached to the
 * mod event bus.
 */
package dev.torroria.brewingfactory.common.registries;

import dev.torroria.brewingfactory.common.tile.TileEntityBrewingFactory;
import dev.torroria.brewingfactory.common.tile.TileEntityPotionDecanter;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.registration.impl.ContainerTypeDeferredRegister;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;

public class BFContainerTypes {

        private BFContainerTypes() {}

        public static final ContainerTypeDeferredRegister CONTAINER_TYPES = new ContainerTypeDeferredRegister("brewingfactory");

        /**
         * The chamber and all four factory tiers share the TileEntityBrewingFactory class, and
         * only the block key differs between them. This gives each block its own container type.
         */
        public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityBrewingFactory>> BREWING_CHAMBER = CONTAINER_TYPES.register(BFBlocks.BREWING_CHAMBER, TileEntityBrewingFactory.class);
        public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityBrewingFactory>> BASIC_BREWING_FACTORY = CONTAINER_TYPES.register(BFBlocks.BASIC_BREWING_FACTORY, TileEntityBrewingFactory.class);
        public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityBrewingFactory>> ADVANCED_BREWING_FACTORY = CONTAINER_TYPES.register(BFBlocks.ADVANCED_BREWING_FACTORY, TileEntityBrewingFactory.class);
        public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityBrewingFactory>> ELITE_BREWING_FACTORY = CONTAINER_TYPES.register(BFBlocks.ELITE_BREWING_FACTORY, TileEntityBrewingFactory.class);
        public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityBrewingFactory>> ULTIMATE_BREWING_FACTORY = CONTAINER_TYPES.register(BFBlocks.ULTIMATE_BREWING_FACTORY, TileEntityBrewingFactory.class);
        public static final ContainerTypeRegistryObject<MekanismTileContainer<TileEntityPotionDecanter>> POTION_DECANTER = CONTAINER_TYPES.register(BFBlocks.POTION_DECANTER, TileEntityPotionDecanter.class);
}
