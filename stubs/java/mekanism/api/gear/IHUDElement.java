// Stand-in for Mekanism's IHUDElement: one entry of the MekaSuit HUD.
package mekanism.api.gear;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface IHUDElement {

    ResourceLocation getIcon();

    Component getText();

    /** The fill level shown, 0 to 1. */
    double getRatio();
}
