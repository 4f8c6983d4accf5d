// Stand-in for Mekanism's ContainerTypeDeferredRegister: one tile menu type per machine block, named after it.
package mekanism.common.registration.impl;

import mekanism.common.inventory.container.tile.MekanismTileContainer;
import mekanism.common.tile.base.TileEntityMekanism;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ContainerTypeDeferredRegister {

    private final DeferredRegister<MenuType<?>> types;

    public ContainerTypeDeferredRegister(String modid) {
        types = DeferredRegister.create(Registries.MENU, modid);
    }

    /** The menu is opened on the tile itself (no player inventory is needed here). */
    public <TILE extends TileEntityMekanism> ContainerTypeRegistryObject<MekanismTileContainer<TILE>> register(BlockRegistryObject<?, ?> block, Class<TILE> tileClass) {
        String name = block.getId().getPath();
        ContainerTypeRegistryObject<MekanismTileContainer<TILE>> registered = new ContainerTypeRegistryObject<>(
              ResourceKey.create(Registries.MENU, ResourceLocation.fromNamespaceAndPath(types.getNamespace(), name)));
        // The factory gets the tile directly and passes no player inventory, whereas Mekanism's
        // menu type reads the tile's position from the opening packet and builds the menu with the
        // player's inventory.
        types.register(name, () -> new MenuType<>(tile -> new MekanismTileContainer<>(registered, null, tileClass.cast(tile))));
        return registered;
    }

    public void register(IEventBus bus) {
        types.register(bus);
    }
}
