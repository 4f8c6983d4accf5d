// Stand-in for Mekanism's GuiVerticalPowerBar: an upright energy bar.
package mekanism.client.gui.element.bar;

import mekanism.api.energy.IEnergyContainer;
import mekanism.client.gui.IGuiWrapper;

public class GuiVerticalPowerBar extends GuiBar {

    public GuiVerticalPowerBar(IGuiWrapper gui, IEnergyContainer container, int x, int y) {
        this(gui, container, x, y, 52);
    }

    public GuiVerticalPowerBar(IGuiWrapper gui, IEnergyContainer container, int x, int y, int height) {
        super(gui, container, x, y, 6, height);
    }
}
