// Stand-in for Mekanism's GuiFluidGauge: shows a fluid tank; its tooltip names the fluid and amount.
package mekanism.client.gui.element.gauge;

import java.util.List;
import java.util.function.Supplier;

import mekanism.api.fluid.IExtendedFluidTank;
import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

import net.minecraft.network.chat.Component;

public class GuiFluidGauge extends GuiElement {

    private final Supplier<IExtendedFluidTank> tankSupplier;

    /** tanksSupplier (the tile's tanks) serves side-config colouring, which is not drawn here. */
    public GuiFluidGauge(Supplier<IExtendedFluidTank> tankSupplier, Supplier<List<IExtendedFluidTank>> tanksSupplier, GaugeType type, IGuiWrapper gui,
          int x, int y) {
        super(gui, x, y, type.getWidth(), type.getHeight());
        this.tankSupplier = tankSupplier;
    }

    public IExtendedFluidTank getTank() {
        return tankSupplier.get();
    }

    /** "name: amount mB" for a filled tank, else one empty line. */
    public List<Component> getTooltipText() {
        IExtendedFluidTank tank = getTank();
        if (tank == null || tank.isEmpty()) {
            return List.of(Component.empty());
        }
        return List.of(Component.literal(tank.getFluid().getHoverName().getString() + ": " + tank.getFluid().getAmount() + " mB"));
    }
}
