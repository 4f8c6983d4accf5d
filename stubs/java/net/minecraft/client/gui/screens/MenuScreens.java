// Stand-in for Minecraft's MenuScreens: the screen constructor registered for each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {

    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M, U extends AbstractContainerScreen<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        if (SCREENS.putIfAbsent(type, constructor) != null) {
            throw new IllegalStateException("Duplicate screen registration for " + type);
        }
    }

    /** Opens the menu's screen: builds the registered screen and runs its init(); null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <M> AbstractContainerScreen<M> create(MenuType<M> type, M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
        if (constructor == null) {
            return null;
        }
        AbstractContainerScreen<M> screen = constructor.create(menu, inventory, title);
        screen.init();
        return screen;
    }

    public interface ScreenConstructor<M, U extends AbstractContainerScreen<M>> {

        U create(M menu, Inventory inventory, Component title);
    }
}
