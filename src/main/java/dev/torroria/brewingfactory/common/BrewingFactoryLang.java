package dev.torroria.brewingfactory.common;

import dev.torroria.brewingfactory.BrewingFactory;

import mekanism.api.text.ILangEntry;

import net.minecraft.Util;

import org.jetbrains.annotations.NotNull;

/**
 * Each entry builds its translation key once, as type, mod id and path joined with dots. For
 * example, ("gui", "bottling") gives "gui.<modid>.bottling". The lang files must use exactly these
 * keys.
 */
public enum BrewingFactoryLang implements ILangEntry {

    DESCRIPTION_BREWING_CHAMBER("description", "brewing_chamber"),
    /**
     * The Potion Decanter's description.
     */
    DESCRIPTION_POTION_DECANTER("description", "potion_decanter"),
    /**
     * Labels for the Decanter's two modes.
     */
    DECANTER_BOTTLING("gui", "bottling"),
    DECANTER_UNBOTTLING("gui", "unbottling"),
    /**
     * The Decanter's mode toggle.
     */
    DECANTER_TOGGLE("gui", "decanter_toggle"),
    DESCRIPTION_BREWING_FACTORY("description", "brewing_factory"),
    /**
     * "itemGroup" is the prefix vanilla uses for creative tab names.
     */
    CREATIVE_TAB("itemGroup", "brewing_factory"),

    /**
     * Tooltip line showing how many bottles are brewed per batch.
     */
    BOTTLES_PER_BATCH("tooltip", "bottles_per_batch");

    private final String key;

    BrewingFactoryLang(String type, String path) {
        this.key = Util.makeDescriptionId(type, BrewingFactory.rl(path));
    }

    @NotNull
    @Override
    public String getTranslationKey() {
        return key;
    }
}
