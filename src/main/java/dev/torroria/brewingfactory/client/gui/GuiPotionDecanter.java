/*
 * Screen for the potion decanter, which works in one of two modes held by the tile. Two large
 * arrows share one position and the tile's single progress value, and each reports itself active
 * only when the tile's filling-bottles flag matches its mode, so exactly one is active. A toggle
 * button asks the server for NEXT_MODE instead of flipping the flag locally, and the foreground
 * text names the current mode.
 */
package dev.torroria.brewingfactory.client.gui;

import dev.torroria.brewingfactory.common.BrewingFactoryLang;
import dev.torroria.brewingfactory.common.tile.TileEntityPotionDecanter;

import mekanism.api.text.ILangEntry;
import mekanism.client.gui.GuiConfigurableTile;
import mekanism.client.gui.element.bar.GuiHorizontalPowerBar;
import mekanism.client.gui.element.button.ToggleButton;
import mekanism.client.gui.element.gauge.GaugeType;
import mekanism.client.gui.element.progress.GuiProgress;
import mekanism.client.gui.element.progress.IProgressInfoHandler;
import mekanism.client.gui.element.progress.ProgressType;
import mekanism.client.gui.element.tab.GuiEnergyTab;
import mekanism.client.render.IFancyFontRenderer.TextAlignment;
import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.inventory.warning.WarningTracker.WarningType;
import mekanism.common.network.PacketUtils;
import mekanism.common.network.to_server.PacketGuiInteract;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

public class GuiPotionDecanter extends GuiConfigurableTile<TileEntityPotionDecanter, MekanismTileContainer<TileEntityPotionDecanter>> {

    /**
     * Kept so drawForegroundText can end the mode label just left of the bar. This relies on
     * addGuiElements having run before any drawing.
     */
    private GuiHorizontalPowerBar energyBar;

    public GuiPotionDecanter(MekanismTileContainer<TileEntityPotionDecanter> container, Inventory inv, Component title) {
        super(container, inv, title);
        dynamicSlots = true;
        titleLabelY = 4;
    }

    @Override
    protected void addGuiElements() {
        super.addGuiElements();
        energyBar = addRenderableWidget(new GuiHorizontalPowerBar(this, tile.getEnergyContainer(), 115, 75));
        energyBar.warning(WarningType.NOT_ENOUGH_ENERGY, tile.getWarningCheck(TileEntityPotionDecanter.warningNotEnoughEnergy()));
        addRenderableWidget(new GuiEnergyTab(this, tile.getEnergyContainer(), tile::getActive));
        // The gauge shows the tile's tank, and its tooltip adds the carried potion's effects; its
        // warning marks a full output.
        addRenderableWidget(new GuiPotionGauge(tile::getFluidTank, () -> tile.getFluidTanks(null), GaugeType.STANDARD, this, 133, 13))
              .warning(WarningType.NO_SPACE_IN_OUTPUT, tile.getWarningCheck(TileEntityPotionDecanter.warningNoSpaceInOutput()));
        // The right-pointing arrow belongs to unbottling mode (false), and the left-pointing one
        // at the same spot belongs to bottling mode (true).
        addRenderableWidget(new GuiProgress(progressFor(false), ProgressType.LARGE_RIGHT, this, 64, 39))
              .warning(WarningType.NO_MATCHING_RECIPE, tile.getWarningCheck(TileEntityPotionDecanter.warningNoMatchingRecipe()));
        addRenderableWidget(new GuiProgress(progressFor(true), ProgressType.LARGE_LEFT, this, 64, 39))
              .warning(WarningType.NO_MATCHING_RECIPE, tile.getWarningCheck(TileEntityPotionDecanter.warningNoMatchingRecipe()));
        addRenderableWidget(new ToggleButton(this, 4, 4, tile::isFillingBottles,
              (element, mouseX, mouseY) -> PacketUtils.sendToServer(new PacketGuiInteract(PacketGuiInteract.GuiInteraction.NEXT_MODE, ((GuiPotionDecanter) element.gui()).tile))));
    }

    /**
     * Builds a handler bound to one mode. Both handlers read the same scaled progress, and the
     * boolean only decides whether this arrow counts as active.
     */
    private IProgressInfoHandler progressFor(boolean fillingBottles) {
        return new IProgressInfoHandler() {
            @Override
            public double getProgress() {
                return tile.getScaledProgress();
            }

            @Override
            public boolean isActive() {
                return tile.isFillingBottles() == fillingBottles;
            }
        };
    }

    @Override
    protected void drawForegroundText(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        renderTitleText(guiGraphics);
        ILangEntry mode = tile.isFillingBottles() ? BrewingFactoryLang.DECANTER_BOTTLING : BrewingFactoryLang.DECANTER_UNBOTTLING;
        // The label's width limit is energyBar.getRelativeX() - 4, so with the bar at x 115 it
        // gets 111 pixels and scrolls rather than running into the bar.
        drawScrollingString(guiGraphics, mode.translate(), 4, imageHeight - 92, TextAlignment.LEFT, titleTextColor(), energyBar.getRelativeX() - 4, 2, false);
        super.drawForegroundText(guiGraphics, mouseX, mouseY);
    }
}
