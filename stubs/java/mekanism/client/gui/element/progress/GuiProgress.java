// Stand-in for Mekanism's GuiProgress: a progress bar or arrow, sized by its ProgressType.
package mekanism.client.gui.element.progress;

import mekanism.client.gui.IGuiWrapper;
import mekanism.client.gui.element.GuiElement;

public class GuiProgress extends GuiElement {

    private final IProgressInfoHandler handler;
    private final ProgressType type;

    public GuiProgress(IProgressInfoHandler handler, ProgressType type, IGuiWrapper gui, int x, int y) {
        super(gui, x, y, type.getWidth(), type.getHeight());
        this.handler = handler;
        this.type = type;
    }

    public ProgressType getType() {
        return type;
    }

    /** Whether it is shown; an inactive element shows nothing. */
    public boolean isActive() {
        return handler.isActive();
    }

    /** The shown progress, 0 to 1; 0 while inactive. */
    public double getProgress() {
        return isActive() ? Math.min(1, Math.max(0, handler.getProgress())) : 0;
    }
}
