// Stand-in for Mekanism's GuiElement: a part of a screen with a position relative to the window, a size and warnings.
package mekanism.client.gui.element;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mekanism.client.gui.IGuiWrapper;
import mekanism.common.inventory.warning.WarningTracker.WarningType;

public abstract class GuiElement {

    private final IGuiWrapper gui;
    protected int relativeX;
    protected int relativeY;
    protected int width;
    protected int height;
    private final List<Warning> warnings = new ArrayList<>();

    protected GuiElement(IGuiWrapper gui, int x, int y, int width, int height) {
        this.gui = gui;
        this.relativeX = x;
        this.relativeY = y;
        this.width = width;
        this.height = height;
    }

    public IGuiWrapper gui() {
        return gui;
    }

    public int getRelativeX() {
        return relativeX;
    }

    public int getRelativeY() {
        return relativeY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Shows the warning on this element while the check holds. */
    public GuiElement warning(WarningType type, BooleanSupplier check) {
        warnings.add(new Warning(type, check));
        return this;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= relativeX && mouseX < relativeX + width && mouseY >= relativeY && mouseY < relativeY + height;
    }

    /** A left click over the element runs onClick; true when the element handled it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return button == 0 && isMouseOver(mouseX, mouseY) && onClick(mouseX, mouseY, button);
    }

    /** Elements that react to clicks override this. */
    protected boolean onClick(double mouseX, double mouseY, int button) {
        return false;
    }

    public record Warning(WarningType type, BooleanSupplier check) {

        public boolean isActive() {
            return check.getAsBoolean();
        }
    }

    @FunctionalInterface
    public interface IClickable {

        void onClick(GuiElement element, double mouseX, double mouseY);
    }
}
