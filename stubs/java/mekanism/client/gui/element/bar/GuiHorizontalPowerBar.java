// Stand-in for Mekanism's GuiHorizontalPowerBar: a flat energy bar.
package mekanism.client.gui.element.bar;

import mekanism.api.energy.IEnergyContainer;
import mekanism.client.gui.IGuiWrapper;

public class GuiHorizontalPowerBar extends GuiBar {

    public GuiHorizontalPowerBar(IGuiWrapper gui, IEnergyContainer container, int x, int y) {
        super(gui, container, x, y, 52, 6);
    }
}
