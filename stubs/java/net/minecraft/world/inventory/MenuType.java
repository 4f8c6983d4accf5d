// Stand-in for Minecraft's MenuType: makes a menu when a screen is opened.
package net.minecraft.world.inventory;

import java.util.function.Function;

public class MenuType<T> {

    private final Function<Object, T> factory;

    /** The factory takes what the menu is opened on (for a machine, its block entity). */
    public MenuType(Function<Object, T> factory) {
        this.factory = factory;
    }

    public T create(Object openedOn) {
        return factory.apply(openedOn);
    }
}
