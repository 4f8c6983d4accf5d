// Stand-in for Mekanism's GuiMekanism: a screen built from GUI elements; text goes to a GuiGraphics.
package mekanism.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mekanism.client.gui.element.GuiElement;
import mekanism.client.render.IFancyFontRenderer.TextAlignment;
import mekanism.common.inventory.container.MekanismContainer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class GuiMekanism<CONTAINER extends MekanismContainer> extends AbstractContainerScreen<CONTAINER> implements IGuiWrapper {

    private static final int TITLE_TEXT_COLOR = 0x404040;

    private final List<GuiElement> elements = new ArrayList<>();
    /** Whether the menu's slots are placed by the screen; kept for the callers, slots are not drawn. */
    protected boolean dynamicSlots;

    protected GuiMekanism(CONTAINER container, Inventory inv, Component title) {
        super(container, inv, title);
    }

    /** Rebuilds the elements. The window's top left corner is at 0, 0: screen and relative positions agree. */
    @Override
    public void init() {
        elements.clear();
        addGuiElements();
    }

    protected void addGuiElements() {
    }

    protected <T extends GuiElement> T addRenderableWidget(T element) {
        elements.add(element);
        return element;
    }

    public List<GuiElement> getElements() {
        return Collections.unmodifiableList(elements);
    }

    /** Draws the foreground (the window's text) into the given graphics. */
    public void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        drawForegroundText(guiGraphics, mouseX, mouseY);
    }

    protected void drawForegroundText(GuiGraphics guiGraphics, int mouseX, int mouseY) {
    }

    /** A click at a position in the window goes to the first element there that handles it. */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiElement element : elements) {
            if (element.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }

    protected void renderTitleText(GuiGraphics guiGraphics) {
        guiGraphics.drawString(title, titleLabelX, titleLabelY, titleTextColor());
    }

    protected void renderInventoryText(GuiGraphics guiGraphics) {
        guiGraphics.drawString(playerInventoryTitle, inventoryLabelX, inventoryLabelY, titleTextColor());
    }

    /** Text in a box of the given width that would scroll when too wide; without a font it is drawn at x, y. */
    protected void drawScrollingString(GuiGraphics guiGraphics, Component text, int x, int y, TextAlignment alignment, int color, int width,
          int padding, boolean shadow) {
        guiGraphics.drawString(text, x, y, color);
    }

    protected int titleTextColor() {
        return TITLE_TEXT_COLOR;
    }
}
