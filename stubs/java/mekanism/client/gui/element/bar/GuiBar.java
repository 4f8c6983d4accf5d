// Stand-in for Mekanism's GuiBar, here only as an energy bar: its fill level comes from the energy container.
package mekanism.client.gui.element.bar;

import mekanism.api.energy.IEnergyContainer;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

public abstract class GuiBar extends GuiElement {

    private final IEnergyContainer container;

    protected GuiBar(IGuiWrapper gui, IEnergyContainer container, int x, int y, int width, int height) {
        super(gui, x, y, width, height);
        this.container = container;
    }

    /** Stored energy over capacity, 0 to 1. */
    public double getLevel() {
        long max = container.getMaxEnergy();
        return max == 0 ? 0 : container.getEnergy() / (double) max;
    }
}
