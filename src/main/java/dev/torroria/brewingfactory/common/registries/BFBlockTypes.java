/*
 * Defines Mekanism block types for the brewing machines: an untiered brewing chamber, one brewing
 * factory per tier and the potion decanter. The five brewing types come from create, which links
 * each one to the next block in the upgrade line: chamber, basic, advanced, elite, ultimate.
 * create also reads energy usage and storage from config by tier. Tile, container and block
 * references are wrapped in suppliers, so the other registry classes' static fields are read only
 * when a supplier is called, not while this class initializes. The decanter is built directly and
 * differs in its energy config and in offering fluid side configuration.
 */
package dev.torroria.brewingfactory.common.registries;

import dev.torroria.brewingfactory.common.BrewingFactoryLang;
import dev.torroria.brewingfactory.common.config.BrewingFactoryConfig;
import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;
import dev.torroria.brewingfactory.common.tile.TileEntityBrewingFactory;
import dev.torroria.brewingfactory.common.tile.TileEntityPotionDecanter;

import java.util.function.Supplier;

import mekanism.api.Upgrade;
import mekanism.common.block.attribute.AttributeParticleFX;
import mekanism.common.block.attribute.AttributeSideConfig;
import mekanism.common.block.attribute.AttributeStateFacing;
import mekanism.common.block.attribute.AttributeTier;
import mekanism.common.block.attribute.AttributeUpgradeable;
import mekanism.common.block.attribute.Attributes;
import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.inventory.container.MekanismContainer;
import mekanism.common.lib.math.Pos3D;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;
import mekanism.common.registries.MekanismSounds;

import net.minecraft.core.particles.ParticleTypes;

import org.jetbrains.annotations.Nullable;

public class BFBlockTypes {

    private BFBlockTypes() {
    }

    /**
     * It passes a null tier, so create gives it the chamber description and no tier attribute; it
     * upgrades to the basic factory.
     */
    public static final BlockTypeTile<TileEntityBrewingFactory> BREWING_CHAMBER = create(null,
          () -> BFTileEntityTypes.BREWING_CHAMBER,
          () -> BFContainerTypes.BREWING_CHAMBER,
          () -> BFBlocks.BASIC_BREWING_FACTORY);
    public static final BlockTypeTile<TileEntityBrewingFactory> BASIC_BREWING_FACTORY = create(BrewingFactoryTier.BASIC,
          () -> BFTileEntityTypes.BASIC_BREWING_FACTORY,
          () -> BFContainerTypes.BASIC_BREWING_FACTORY,
          () -> BFBlocks.ADVANCED_BREWING_FACTORY);
    public static final BlockTypeTile<TileEntityBrewingFactory> ADVANCED_BREWING_FACTORY = create(BrewingFactoryTier.ADVANCED,
          () -> BFTileEntityTypes.ADVANCED_BREWING_FACTORY,
          () -> BFContainerTypes.ADVANCED_BREWING_FACTORY,
          () -> BFBlocks.ELITE_BREWING_FACTORY);
    public static final BlockTypeTile<TileEntityBrewingFactory> ELITE_BREWING_FACTORY = create(BrewingFactoryTier.ELITE,
          () -> BFTileEntityTypes.ELITE_BREWING_FACTORY,
          () -> BFContainerTypes.ELITE_BREWING_FACTORY,
          () -> BFBlocks.ULTIMATE_BREWING_FACTORY);
    /**
     * This is the only brewing type with no upgrade target, so create adds no AttributeUpgradeable
     * for it.
     */
    public static final BlockTypeTile<TileEntityBrewingFactory> ULTIMATE_BREWING_FACTORY = create(BrewingFactoryTier.ULTIMATE,
          () -> BFTileEntityTypes.ULTIMATE_BREWING_FACTORY,
          () -> BFContainerTypes.ULTIMATE_BREWING_FACTORY,
          null);

    /**
     * Energy usage per tick comes from config and no storage value is passed. Unlike the brewing
     * types, its side config adds FLUID to ITEM and ENERGY, matching the fluid output default that
     * BFBlocks puts on the decanter item.
     */
    public static final BlockTypeTile<TileEntityPotionDecanter> POTION_DECANTER = BlockTypeTile.BlockTileBuilder.createBlock(
          () -> BFTileEntityTypes.POTION_DECANTER,
          BrewingFactoryLang.DESCRIPTION_POTION_DECANTER)
          .withGui(() -> BFContainerTypes.POTION_DECANTER)
          .withSound(MekanismSounds.CHEMICAL_INFUSER)
          .withEnergyConfig(BrewingFactoryConfig.INSTANCE.decanterEnergyPerTick, null)
          .withSupportedUpgrades(Upgrade.SPEED, Upgrade.ENERGY, Upgrade.MUFFLING)
          .with(particles(), Attributes.ACTIVE_LIGHT, new AttributeStateFacing(), Attributes.INVENTORY, Attributes.SECURITY, Attributes.REDSTONE, Attributes.COMPARATOR,
                AttributeSideConfig.create(TransmissionType.ITEM, TransmissionType.FLUID, TransmissionType.ENERGY))
          .build();

    /** The brewing tile type to use for the given tier. */
    public static BlockTypeTile<TileEntityBrewingFactory> byTier(BrewingFactoryTier tier) {
        // A switch expression over the enum must cover every constant, so adding a tier will not
        // compile until it gets a case here. The untiered chamber cannot be reached through this
        // method.
        return switch (tier) {
            case BASIC -> BASIC_BREWING_FACTORY;
            case ADVANCED -> ADVANCED_BREWING_FACTORY;
            case ELITE -> ELITE_BREWING_FACTORY;
            case ULTIMATE -> ULTIMATE_BREWING_FACTORY;
        };
    }

    private static BlockTypeTile<TileEntityBrewingFactory> create(@Nullable BrewingFactoryTier tier,
          Supplier<TileEntityTypeRegistryObject<TileEntityBrewingFactory>> tileType,
          Supplier<ContainerTypeRegistryObject<? extends MekanismContainer>> container,
          @Nullable Supplier<BlockRegistryObject<?, ?>> upgradesTo) {
        BlockTypeTile.BlockTileBuilder<BlockTypeTile<TileEntityBrewingFactory>, TileEntityBrewingFactory, ?> builder = BlockTypeTile.BlockTileBuilder.createBlock(
              tileType,
              tier == null ? BrewingFactoryLang.DESCRIPTION_BREWING_CHAMBER : BrewingFactoryLang.DESCRIPTION_BREWING_FACTORY);
        builder.withGui(container)
              .withSound(MekanismSounds.CHEMICAL_INFUSER)
              .withEnergyConfig(BrewingFactoryConfig.INSTANCE.usageFor(tier), BrewingFactoryConfig.INSTANCE.storageFor(tier))
              .withSupportedUpgrades(Upgrade.SPEED, Upgrade.ENERGY, Upgrade.MUFFLING)
              .with(particles(), Attributes.ACTIVE_LIGHT, new AttributeStateFacing(), Attributes.INVENTORY, Attributes.SECURITY, Attributes.REDSTONE, Attributes.COMPARATOR,
                    AttributeSideConfig.create(TransmissionType.ITEM, TransmissionType.ENERGY));
        if (tier != null) {
            // The untiered chamber gets no tier attribute.
            builder.with(new AttributeTier(tier));
        }
        if (upgradesTo != null) {
            builder.with(new AttributeUpgradeable(upgradesTo));
        }
        return builder.build();
    }

    /**
     * Builds a fresh attribute on each call, with smoke and effect particles placed at the same
     * kind of offset: x in [-0.3, 0.3), y in [0, 0.375) and z fixed at 0.52. For example,
     * nextFloat 0.5 gives x 0.0 and y 0.1875.
     */
    private static AttributeParticleFX particles() {
        return new AttributeParticleFX()
              .add(ParticleTypes.SMOKE, rand -> new Pos3D(rand.nextFloat() * 0.6F - 0.3F, rand.nextFloat() * 6 / 16F, 0.52))
              .add(ParticleTypes.EFFECT, rand -> new Pos3D(rand.nextFloat() * 0.6F - 0.3F, rand.nextFloat() * 6 / 16F, 0.52));
    }
}
