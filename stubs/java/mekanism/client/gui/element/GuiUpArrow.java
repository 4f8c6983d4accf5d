// Stand-in for Mekanism's GuiUpArrow: a decorative arrow.
package mekanism.client.gui.element;

import mekanism.client.gui.IGuiWrapper;

public class GuiUpArrow extends GuiElement {

    public GuiUpArrow(IGuiWrapper gui, int x, int y) {
        super(gui, x, y, 8, 10);
    }
}
