// Stand-in for Mekanism's ClientRegistrationUtil: registers a screen for a Mekanism menu type.
package mekanism.client;

import mekanism.common.registration.impl.ContainerTypeRegistryObject;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class ClientRegistrationUtil {

    private ClientRegistrationUtil() {
    }

    public static <C, U extends AbstractContainerScreen<C>> void registerScreen(RegisterMenuScreensEvent event, ContainerTypeRegistryObject<C> type,
          MenuScreens.ScreenConstructor<C, U> factory) {
        event.register(type.get(), factory);
    }
}
