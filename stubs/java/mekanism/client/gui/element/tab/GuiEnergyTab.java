// Stand-in for Mekanism's GuiEnergyTab: the side tab reporting a machine's energy.
package mekanism.client.gui.element.tab;

import java.util.List;
import java.util.function.BooleanSupplier;

import mekanism.api.energy.IEnergyContainer;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

import net.minecraft.network.chat.Component;

public class GuiEnergyTab extends GuiElement {

    private final IEnergyContainer container;

    /** Sits outside the window's left edge, as tabs do; isActive (whether the machine runs) tints it, which is not drawn. */
    public GuiEnergyTab(IGuiWrapper gui, IEnergyContainer container, BooleanSupplier isActive) {
        super(gui, -26, 138, 26, 26);
        this.container = container;
    }

    /** Stored energy over capacity. */
    public List<Component> getTooltipText() {
        return List.of(Component.literal(container.getEnergy() + " / " + container.getMaxEnergy()));
    }
}
