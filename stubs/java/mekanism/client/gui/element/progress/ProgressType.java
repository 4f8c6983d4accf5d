// Stand-in for Mekanism's ProgressType: the shape of a progress element, which fixes its size.
package mekanism.client.gui.element.progress;

public enum ProgressType {
    BAR(28, 8),
    DOWN(8, 20),
    LARGE_RIGHT(48, 8),
    LARGE_LEFT(48, 8);

    private final int width;
    private final int height;

    ProgressType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
