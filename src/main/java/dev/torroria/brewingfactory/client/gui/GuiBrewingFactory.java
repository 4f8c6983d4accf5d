/*
 * Screen shared by the brewing chamber and the tiered brewing factories. A null tier selects the
 * chamber layout: a power bar, an arrow and one horizontal progress bar for process 0. Any tier
 * selects the factory layout, with a downward bar per process placed from the tile's slot base and
 * spacing. Every progress bar carries the recipe and output-space warnings and is also kept in a
 * list exposed read-only by getProgressBars.
 */
package dev.torroria.brewingfactory.client.gui;

import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;
import dev.torroria.brewingfactory.common.tile.TileEntityBrewingFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mekanism.client.gui.GuiConfigurableTile;
import mekanism.client.gui.element.GuiUpArrow;
import mekanism.client.gui.element.bar.GuiVerticalPowerBar;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.inventory.warning.WarningTracker.WarningType;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class GuiBrewingFactory extends GuiConfigurableTile<TileEntityBrewingFactory, MekanismTileContainer<TileEntityBrewingFactory>> {

    private final List<GuiProgress> progressBars = new ArrayList<>();

    public GuiBrewingFactory(MekanismTileContainer<TileEntityBrewingFactory> container, Inventory inv, Component title) {
        super(container, inv, title);
        // Label positions change only for tiered factories; the chamber keeps the default label
        // layout.
        if (tile.tier != null) {
            if (tile.tier == BrewingFactoryTier.ULTIMATE) {
                //Widen the window for the menu
                imageWidth += 34;
                // Shifts the inventory label to x = 26 in the widened ultimate layout.
                inventoryLabelX = 26;
            }
            //Move the inventory label down
            inventoryLabelY = 75;
            titleLabelY = 4;
        }
        dynamicSlots = true;
    }

    @Override
    protected void addGuiElements() {
        // Cleared before rebuilding, so a re-init such as after a window resize doesn't keep bars
        // from the previous build.
        progressBars.clear();
        super.addGuiElements();
        if (tile.tier == null) {
            addChamberElements();
        } else {
            addFactoryElements();
        }
        addRenderableWidget(new GuiEnergyTab(this, tile.getEnergyContainer(), tile::getActive));
    }

    private void addChamberElements() {
        addRenderableWidget(new GuiVerticalPowerBar(this, tile.getEnergyContainer(), 164, 15))
              .warning(WarningType.NOT_ENOUGH_ENERGY, tile.getWarningCheck(TileEntityBrewingFactory.warningNotEnoughEnergy()));
        addRenderableWidget(new GuiUpArrow(this, 68, 38));
        warn(progressBar(new GuiProgress(() -> tile.getScaledProgress(0), ProgressType.BAR, this, 86, 38)));
    }

    private void addFactoryElements() {
        addRenderableWidget(new GuiVerticalPowerBar(this, tile.getEnergyContainer(), imageWidth - 12, 16, 52))
              .warning(WarningType.NOT_ENOUGH_ENERGY, tile.getWarningCheck(TileEntityBrewingFactory.warningNotEnoughEnergy()));
        int baseX = TileEntityBrewingFactory.slotBaseX(tile.tier);
        int baseXMult = TileEntityBrewingFactory.slotSpacing(tile.tier);
        for (int i = 0; i < tile.processes; i++) {
            // A copy of i is needed because i changes each pass and can't be captured by the
            // lambda. Column 2, for example, always reads getScaledProgress(2).
            int column = i;
            // Bar x is 4 + baseX + i * spacing. If baseX were 50 and spacing 38, process 1 would
            // sit at x = 92, keeping each bar over its own slot column.
            warn(progressBar(new GuiProgress(() -> tile.getScaledProgress(column), ProgressType.DOWN, this, 4 + baseX + i * baseXMult, 33)));
        }
    }

    /**
     * Records the bar and adds it as a widget, returning it so warn can attach warnings to the
     * same instance.
     */
    private GuiProgress progressBar(GuiProgress progress) {
        progressBars.add(progress);
        return addRenderableWidget(progress);
    }

    /**
     * Read-only view of the live list, whose contents change whenever addGuiElements rebuilds the
     * screen.
     */
    public List<GuiProgress> getProgressBars() {
        return Collections.unmodifiableList(progressBars);
    }

    private void warn(GuiProgress progress) {
        progress.warning(WarningType.NO_MATCHING_RECIPE, tile.getWarningCheck(TileEntityBrewingFactory.warningNoMatchingRecipe()))
              .warning(WarningType.NO_SPACE_IN_OUTPUT, tile.getWarningCheck(TileEntityBrewingFactory.warningNoSpaceInOutput()));
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        renderInventoryText(guiGraphics);
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }
}
