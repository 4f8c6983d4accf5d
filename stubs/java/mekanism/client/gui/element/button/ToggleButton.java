// Stand-in for Mekanism's ToggleButton: shows an on/off state and runs its handler when clicked.
package mekanism.client.gui.element.button;

import java.util.function.BooleanSupplier;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

public class ToggleButton extends GuiElement {

    private final BooleanSupplier toggled;
    private final IClickable onPress;

    public ToggleButton(IGuiWrapper gui, int x, int y, BooleanSupplier toggled, IClickable onPress) {
        super(gui, x, y, 18, 18);
        this.toggled = toggled;
        this.onPress = onPress;
    }

    @Override
    protected boolean onClick(double mouseX, double mouseY, int button) {
        onPress.onClick(this, mouseX, mouseY);
        return true;
    }
}
