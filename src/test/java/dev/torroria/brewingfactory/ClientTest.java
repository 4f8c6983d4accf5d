/*
 * Checks the client side of the mod after both the common and the client boot. It covers the
 * screens built by open(), their labels captured by text(), element counts from count(), the
 * potion fluid's name and tint, the JEI registrations, the creative tab and the item tooltips.
 * open() places the block at the origin of a new level, builds the menu from that block entity and
 * lets MenuScreens create the matching screen. Every screen test therefore runs against a placed
 * block entity.
 */
package dev.torroria.brewingfactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torroria.brewingfactory.client.gui.GuiBrewingFactory;
import dev.torroria.brewingfactory.client.gui.GuiPotionDecanter;
import dev.torroria.brewingfactory.client.gui.GuiPotionGauge;
import dev.torroria.brewingfactory.common.fluid.PotionFluids;
import dev.torroria.brewingfactory.common.registries.BFBlocks;
import dev.torroria.brewingfactory.common.registries.BFContainerTypes;
import dev.torroria.brewingfactory.common.registries.BFCreativeTabs;
import dev.torroria.brewingfactory.common.registries.BFFluids;
import dev.torroria.brewingfactory.common.registries.BFItems;
import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;
import dev.torroria.brewingfactory.common.tile.TileEntityPotionDecanter;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mekanism.client.gui.GuiMekanism;
import mekanism.client.gui.element.GuiElement;
import mekanism.client.gui.element.bar.GuiHorizontalPowerBar;
import mekanism.client.gui.element.button.ToggleButton;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.common.registration.impl.BlockRegistryObject;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.library.load.PluginRegistrations;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientTest {

    /**
     * Shared by the gauge and fluid tests, which only read it and turn it into fluid with
     * PotionFluids.toFluid and an amount.
     */
    private static final ItemStack SWIFTNESS = PotionContents.createItemStack(Items.POTION, Potions.SWIFTNESS);

    @BeforeAll
    static void boot() {
        ModLoader.boot(Path.of("target", "test-world"));
        // The client boot follows the common boot; both run once for the class.
        ModLoader.bootClient();
    }

    @Test
    void brewingScreensShowOneBarPerLane() {
        GuiBrewingFactory chamber = open(BFBlocks.BREWING_CHAMBER, BFContainerTypes.BREWING_CHAMBER);
        GuiBrewingFactory ultimate = open(BFBlocks.byTier(BrewingFactoryTier.ULTIMATE), BFContainerTypes.ULTIMATE_BREWING_FACTORY);
        // One progress bar per lane: the chamber has one lane and ULTIMATE has processes = 9.
        assertEquals(1, chamber.getProgressBars().size());
        assertEquals(9, ultimate.getProgressBars().size());
        // Pins the ultimate screen at exactly 34 wider than the chamber's, so a layout change to
        // the lane area must update this number.
        assertEquals(chamber.getXSize() + 34, ultimate.getXSize());
        // The title is the block name passed to MenuScreens.create in open(), so this checks that
        // the tier's name reaches the drawn labels.
        assertTrue(text(ultimate).contains("Ultimate Brewing Factory"));
    }

    @Test
    void decanterScreenShowsItsModeAndTheToggleFlipsIt() {
        GuiPotionDecanter gui = open(BFBlocks.POTION_DECANTER, BFContainerTypes.POTION_DECANTER);
        TileEntityPotionDecanter tile = (TileEntityPotionDecanter) gui.getMenu().getTileEntity();
        // A new decanter screen shows one potion gauge, one horizontal power bar and two progress
        // elements, and its label starts in the unbottling mode.
        assertEquals(1, count(gui, GuiPotionGauge.class));
        assertEquals(1, count(gui, GuiHorizontalPowerBar.class));
        assertEquals(2, count(gui, GuiProgress.class));
        assertTrue(text(gui).containsAll(List.of("Potion Decanter", "Unbottling")));

        // The first ToggleButton found is the mode switch. Clicking one pixel inside its corner
        // with button 0 must flip the tile to bottling.
        GuiElement toggle = gui.getElements().stream().filter(ToggleButton.class::isInstance).findFirst().orElseThrow();
        gui.mouseClicked(toggle.getRelativeX() + 1, toggle.getRelativeY() + 1, 0);
        // Both the tile state and the redrawn label are checked, so the click must reach the block
        // entity and the label must follow it.
        assertTrue(tile.isFillingBottles());
        assertTrue(text(gui).contains("Bottling"));
    }

    @Test
    void gaugeTooltipListsTheStoredPotionsEffects() {
        GuiPotionDecanter gui = open(BFBlocks.POTION_DECANTER, BFContainerTypes.POTION_DECANTER);
        GuiPotionGauge gauge = (GuiPotionGauge) gui.getElements().stream().filter(GuiPotionGauge.class::isInstance).findFirst().orElseThrow();
        // The tooltip size with an empty tank is the baseline. Filling 1000 of swiftness fluid
        // must add exactly one line.
        int empty = gauge.getTooltipText().size();
        ((TileEntityPotionDecanter) gui.getMenu().getTileEntity()).getFluidTank().setStack(PotionFluids.toFluid(SWIFTNESS, 1000));
        List<Component> tooltip = gauge.getTooltipText();
        assertEquals(empty + 1, tooltip.size());
        // The added line is the last one and gives the effect name with its duration, here Speed
        // for three minutes.
        assertEquals("Speed (03:00)", tooltip.get(tooltip.size() - 1).getString());
    }

    @Test
    void potionFluidIsNamedAndTintedAfterItsPotion() {
        FluidStack potion = PotionFluids.toFluid(SWIFTNESS, 250);
        // The fluid takes the hover name of the potion stack it was made from.
        assertEquals(SWIFTNESS.getHoverName(), potion.getHoverName());
        IClientFluidTypeExtensions look = IClientFluidTypeExtensions.of(BFFluids.POTION_TYPE.get());
        // The tint is the potion colour with the alpha byte forced to 0xFF. For example, a colour
        // with no alpha bits still comes out fully opaque.
        assertEquals(0xFF000000 | SWIFTNESS.get(net.minecraft.core.component.DataComponents.POTION_CONTENTS).getColor(), look.getTintColor(potion));
        // A fluid stack with no potion, here water, gets the same tint as the no-argument default.
        assertEquals(look.getTintColor(), look.getTintColor(new FluidStack(Fluids.WATER, 250)));
    }

    @Test
    void jeiGetsEveryBrewingMachineAndOneAreaPerBar() {
        List<Item> machines = new ArrayList<>(List.of(BFBlocks.BREWING_CHAMBER.asItem()));
        for (BrewingFactoryTier tier : BrewingFactoryTier.values()) {
            machines.add(BFBlocks.byTier(tier).asItem());
        }
        // Expects the chamber first, then each tier in enum order from BASIC to ULTIMATE; the list
        // comparison fails on any other order or any extra entry.
        assertEquals(machines, PluginRegistrations.INSTANCE.getCatalysts(RecipeTypes.BREWING));

        GuiBrewingFactory basic = open(BFBlocks.BASIC_BREWING_FACTORY, BFContainerTypes.BASIC_BREWING_FACTORY);
        List<IGuiClickableArea> areas = PluginRegistrations.INSTANCE.getGuiClickableAreas(basic, 0, 0);
        // The basic tier runs three lanes, so three areas: area i must start at the same x as
        // progress bar i and offer only vanilla brewing recipes.
        assertEquals(3, areas.size());
        for (int i = 0; i < 3; i++) {
            GuiProgress bar = basic.getProgressBars().get(i);
            assertEquals(bar.getRelativeX(), areas.get(i).getArea().getX());
            assertEquals(List.of(RecipeTypes.BREWING), areas.get(i).getRecipeTypes());
        }
    }

    @Test
    void creativeTabListsBlocksThenItemsUnderTheChamber() {
        List<Item> shown = BFCreativeTabs.MAIN.get().getDisplayItems().stream().map(ItemStack::getItem).toList();
        // Every registered block's item plus one more entry; that last entry must be the potion
        // injection module.
        assertEquals(BFBlocks.BLOCKS.getAllBlocks().size() + 1, shown.size());
        assertEquals(BFItems.MODULE_POTION_INJECTION.asItem(), shown.get(shown.size() - 1));
        // The chamber's item is the tab icon.
        assertEquals(BFBlocks.BREWING_CHAMBER.asItem(), BFCreativeTabs.MAIN.get().getIconItem().getItem());
    }

    @Test
    void machineItemsTellTheirBottlesPerBatch() {
        List<String> chamber = tooltip(BFBlocks.BREWING_CHAMBER);
        // For the chamber Attribute.getTier gives null, so ItemBlockBrewingFactory writes 1. The
        // chamber::toString supplier builds the failure message only when it is needed.
        assertTrue(chamber.contains("Bottles per batch: 1"), chamber::toString);
        for (BrewingFactoryTier tier : BrewingFactoryTier.values()) {
            // Each tier must show its processes count, e.g. "Bottles per batch: 3" for BASIC, so
            // changing processes changes the expected text.
            assertTrue(tooltip(BFBlocks.byTier(tier)).contains("Bottles per batch: " + tier.processes));
        }
    }

    /**
     * Collects the hover text of a new stack of the block's item, using the empty tooltip context
     * and the normal flag, as plain strings so tests can match whole lines.
     */
    private static List<String> tooltip(BlockRegistryObject<?, ?> block) {
        List<Component> lines = new ArrayList<>();
        block.asItem().appendHoverText(new ItemStack(block), Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    /**
     * The unchecked casts let one helper serve every screen. The menu type is widened to
     * MenuType<Object> so create takes any block entity, and the result is cast to whatever screen
     * type the caller assigns. A mismatched block, container and variable type fails at that
     * assignment with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <G> G open(BlockRegistryObject<?, ?> block, ContainerTypeRegistryObject<?> container) {
        ServerLevel level = new ServerLevel(new MinecraftServer(ModLoader.getRecipeManager()));
        level.setBlock(BlockPos.ZERO, block.get().defaultBlockState(), 3);
        BlockEntity tile = level.getBlockEntity(BlockPos.ZERO);
        MenuType<Object> type = (MenuType<Object>) container.get();
        return (G) MenuScreens.create(type, type.create(tile), null, block.get().getName());
    }

    /**
     * Draws the labels into a new GuiGraphics at offset 0,0 and returns the recorded text in
     * drawing order.
     */
    private static List<String> text(GuiMekanism<?> gui) {
        GuiGraphics graphics = new GuiGraphics();
        gui.renderLabels(graphics, 0, 0);
        return graphics.getDrawnText().stream().map(GuiGraphics.DrawnText::text).toList();
    }

    /**
     * Counts the screen's elements that are instances of type, subclasses included.
     */
    private static long count(GuiMekanism<?> gui, Class<?> type) {
        return gui.getElements().stream().filter(type::isInstance).count();
    }
}
