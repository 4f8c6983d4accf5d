/*
 * Hooks the brewing machines into JEI: the plugin identifies itself with a fixed id, marks the
 * brewing chamber and the factory block of each tier as catalysts for JEI's vanilla brewing
 * category, and turns each progress bar on the factory screen into a click target that opens that
 * category. JEI finds the class through the annotation and calls these registration methods
 * itself.
 */
package dev.torroria.brewingfactory.client.jei;

import dev.torroria.brewingfactory.BrewingFactory;
import dev.torroria.brewingfactory.client.gui.GuiBrewingFactory;
import dev.torroria.brewingfactory.common.registries.BFBlocks;
import dev.torroria.brewingfactory.common.tier.BrewingFactoryTier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mekanism.client.gui.element.progress.GuiProgress;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.gui.handlers.IGuiClickableArea;
import mezz.jei.api.gui.handlers.IGuiContainerHandler;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class BrewingFactoryJEI implements IModPlugin {

    /**
     * Returned by getPluginUid, the id JEI uses to tell this plugin apart from every other plugin.
     */
    private static final ResourceLocation UID = BrewingFactory.rl("jei_plugin");

    @NotNull
    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerRecipeCatalysts(@NotNull IRecipeCatalystRegistration registration) {
        // The base chamber and every factory tier can all perform vanilla brewing recipes.
        registration.addRecipeCatalysts(RecipeTypes.BREWING, BFBlocks.BREWING_CHAMBER);
        // Loops over every tier constant, so a newly added tier gets its block registered here
        // without further changes.
        for (BrewingFactoryTier tier : BrewingFactoryTier.values()) {
            registration.addRecipeCatalysts(RecipeTypes.BREWING, BFBlocks.byTier(tier));
        }
    }

    @Override
    public void registerGuiHandlers(@NotNull IGuiHandlerRegistration registration) {
        registration.addGuiContainerHandler(GuiBrewingFactory.class, new IGuiContainerHandler<>() {
            @NotNull
            @Override
            public Collection<IGuiClickableArea> getGuiClickableAreas(@NotNull GuiBrewingFactory gui, double mouseX, double mouseY) {
                // One click target per progress bar, each opening the brewing recipes.
                List<IGuiClickableArea> areas = new ArrayList<>();
                // A fresh list is built on each call from the bars the screen holds at that
                // moment; the mouse position is not used, and JEI does the hit test against the
                // returned areas.
                for (GuiProgress bar : gui.getProgressBars()) {
                    // Positions are relative to the screen's GUI origin, which is what createBasic
                    // expects.
                    areas.add(IGuiClickableArea.createBasic(bar.getRelativeX(), bar.getRelativeY(), bar.getWidth(), bar.getHeight(), RecipeTypes.BREWING));
                }
                // A screen with no progress bars yields an empty list, so it has no click targets.
                return areas;
            }
        });
    }
}
