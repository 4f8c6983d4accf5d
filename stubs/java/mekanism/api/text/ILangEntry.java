// Stand-in for Mekanism's ILangEntry: a translation key that builds its text.
package mekanism.api.text;

import net.minecraft.network.chat.Component;

public interface ILangEntry {

    String getTranslationKey();

    default Component translate(Object... args) {
        return Component.translatable(getTranslationKey(), args);
    }
}
