// Stand-in for Minecraft's GuiGraphics: nothing is rendered, the strings drawn are recorded in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {

    private final List<DrawnText> drawnText = new ArrayList<>();

    public void drawString(Component text, int x, int y, int color) {
        drawnText.add(new DrawnText(text.getString(), x, y, color));
    }

    public List<DrawnText> getDrawnText() {
        return drawnText;
    }

    /** One drawn string: its resolved text, position relative to the window and ARGB/RGB colour. */
    public record DrawnText(String text, int x, int y, int color) {
    }
}
