// Stand-in for Minecraft's AbstractContainerScreen: a menu's window, its size and label positions.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractContainerScreen<T> {

    protected final T menu;
    protected final Component title;
    protected final Component playerInventoryTitle;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelX = 8;
    protected int inventoryLabelY = imageHeight - 94;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        this.menu = menu;
        this.title = title;
        this.playerInventoryTitle = Component.translatable("container.inventory");
    }

    /** Builds the screen's contents; run when the screen opens. */
    public void init() {
    }

    public T getMenu() {
        return menu;
    }

    public int getXSize() {
        return imageWidth;
    }

}
