/*
 * Registers the brewing chamber, the four tiered brewing factories and the potion decanter, each
 * block together with its item, through one deferred block register. The block factories are
 * lambdas that read the matching BFBlockTypes entry, so a block type is looked up when the
 * register builds its block. The tiered factories share one helper that takes the name and map
 * color from the tier. The chamber and decanter are registered by hand, and the decanter's item
 * carries a default ejector and side configuration as data components.
 */
package dev.torroria.brewingfactory.common.registries;

import dev.torroria.brewingfactory.common.item.ItemBlockBrewingFactory;
import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;
import dev.torroria.brewingfactory.common.tile.TileEntityBrewingFactory;
import dev.torroria.brewingfactory.common.tile.TileEntityPotionDecanter;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import mekanism.common.attachments.component.AttachedEjector;
import mekanism.common.attachments.component.AttachedSideConfig;
import mekanism.common.block.prefab.BlockTile;
import mekanism.common.content.blocktype.BlockTypeTile;
import mekanism.common.item.block.ItemBlockTooltip;
import mekanism.common.lib.transmitter.TransmissionType;
import mekanism.common.registration.impl.BlockDeferredRegister;
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.registries.MekanismDataComponents;

import net.minecraft.Util;
import net.minecraft.world.level.material.MapColor;

public class BFBlocks {

    private BFBlocks() {
    }

    /**
     * Every registry object below comes from this register under the brewingfactory namespace. The
     * field must come first, because the static fields after it call register on it during class
     * initialization.
     */
    public static final BlockDeferredRegister BLOCKS = new BlockDeferredRegister("brewingfactory");

    /**
     * The decanter's default side configuration, carried by its item: items as a
     * machine, fluid output with ejection, energy input only.
     */
    private static final AttachedSideConfig DECANTER_SIDE_CONFIG = Util.make(() -> {
        // There is one entry per transmission type, the same three that
        // BFBlockTypes.POTION_DECANTER enables in its AttributeSideConfig.
        Map<TransmissionType, AttachedSideConfig.LightConfigInfo> configInfo = new EnumMap<>(TransmissionType.class);
        configInfo.put(TransmissionType.ITEM, AttachedSideConfig.LightConfigInfo.MACHINE);
        configInfo.put(TransmissionType.FLUID, AttachedSideConfig.LightConfigInfo.OUT_EJECT);
        configInfo.put(TransmissionType.ENERGY, AttachedSideConfig.LightConfigInfo.INPUT_ONLY);
        return new AttachedSideConfig(configInfo);
    });

    /** The untiered brewing chamber, followed by one registered block per factory tier. */
    public static final BlockRegistryObject<BrewingFactoryBlock, ItemBlockBrewingFactory> BREWING_CHAMBER = BLOCKS.register(
          "brewing_chamber",
          () -> new BrewingFactoryBlock(BFBlockTypes.BREWING_CHAMBER, p -> p.mapColor(MapColor.METAL)),
          ItemBlockBrewingFactory::new);
    /**
     * Each tier's registry name comes from the tier; these are the blocks that the BFBlockTypes
     * upgrade suppliers point to.
     */
    public static final BlockRegistryObject<BrewingFactoryBlock, ItemBlockBrewingFactory> BASIC_BREWING_FACTORY = register(BrewingFactoryTier.BASIC);
    public static final BlockRegistryObject<BrewingFactoryBlock, ItemBlockBrewingFactory> ADVANCED_BREWING_FACTORY = register(BrewingFactoryTier.ADVANCED);
    public static final BlockRegistryObject<BrewingFactoryBlock, ItemBlockBrewingFactory> ELITE_BREWING_FACTORY = register(BrewingFactoryTier.ELITE);
    public static final BlockRegistryObject<BrewingFactoryBlock, ItemBlockBrewingFactory> ULTIMATE_BREWING_FACTORY = register(BrewingFactoryTier.ULTIMATE);
    /** The potion decanter; see {@link TileEntityPotionDecanter}. */
    public static final BlockRegistryObject<PotionDecanterBlock, ItemBlockTooltip<PotionDecanterBlock>> POTION_DECANTER = BLOCKS.register("potion_decanter",
          () -> new PotionDecanterBlock(BFBlockTypes.POTION_DECANTER, p -> p.mapColor(MapColor.METAL)),
          (block, properties) -> new ItemBlockTooltip<>(block, true,
                properties
                      .component(MekanismDataComponents.EJECTOR, AttachedEjector.DEFAULT)
                      .component(MekanismDataComponents.SIDE_CONFIG, DECANTER_SIDE_CONFIG)
          ));

    /** Mirrors {@link BFBlockTypes#byTier}. */
    public static BlockRegistryObject<BrewingFactoryBlock, ItemBlockBrewingFactory> byTier(BrewingFactoryTier tier) {
        // Like BFBlockTypes.byTier, this covers all four tiers and offers no way to reach the
        // chamber.
        return switch (tier) {
            case BASIC -> BASIC_BREWING_FACTORY;
            case ADVANCED -> ADVANCED_BREWING_FACTORY;
            case ELITE -> ELITE_BREWING_FACTORY;
            case ULTIMATE -> ULTIMATE_BREWING_FACTORY;
        };
    }

    private static BlockRegistryObject<BrewingFactoryBlock, ItemBlockBrewingFactory> register(BrewingFactoryTier tier) {
        // The map color comes from the tier's base tier, while the chamber above uses
        // MapColor.METAL.
        return BLOCKS.register(tier.getBlockName(),
              () -> new BrewingFactoryBlock(BFBlockTypes.byTier(tier), p -> p.mapColor(tier.getBaseTier().getMapColor())),
              ItemBlockBrewingFactory::new);
    }

    /**
     * A thin subclass that fixes BlockTile's type parameters to the brewing tile and block type;
     * it adds no behaviour.
     */
    public static class BrewingFactoryBlock extends BlockTile<TileEntityBrewingFactory, BlockTypeTile<TileEntityBrewingFactory>> {

        public BrewingFactoryBlock(BlockTypeTile<TileEntityBrewingFactory> type, UnaryOperator<Properties> propertiesModifier) {
            super(type, propertiesModifier);
        }
    }

    /**
     * The same pattern, for the decanter tile and its block type.
     */
    public static class PotionDecanterBlock extends BlockTile<TileEntityPotionDecanter, BlockTypeTile<TileEntityPotionDecanter>> {

        public PotionDecanterBlock(BlockTypeTile<TileEntityPotionDecanter> type, UnaryOperator<Properties> propertiesModifier) {
            super(type, propertiesModifier);
        }
    }
}
