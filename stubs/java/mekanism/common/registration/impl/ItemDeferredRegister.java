// Stand-in for Mekanism's ItemDeferredRegister: items registered with fresh properties, modules as ItemModule.
package mekanism.common.registration.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import mekanism.common.item.ItemModule;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemDeferredRegister {

    private final DeferredRegister<Item> items;
    private final List<ItemRegistryObject<?>> allItems = new ArrayList<>();

    public ItemDeferredRegister(String modid) {
        items = DeferredRegister.create(Registries.ITEM, modid);
    }

    public <ITEM extends Item> ItemRegistryObject<ITEM> register(String name, Function<Item.Properties, ITEM> factory) {
        DeferredHolder<Item, ITEM> holder = items.register(name, () -> factory.apply(new Item.Properties()));
        ItemRegistryObject<ITEM> item = new ItemRegistryObject<>(ResourceKey.create(Registries.ITEM, holder.getId()));
        allItems.add(item);
        return item;
    }

    /** The item of a module, named module_<module name>. */
    public ItemRegistryObject<ItemModule> registerModule(ModuleRegistryObject<?> module, Rarity rarity) {
        return register("module_" + module.getId().getPath(), properties -> new ItemModule(module, properties.rarity(rarity)));
    }

    /** Every item in registration order. */
    public List<ItemRegistryObject<?>> getAllItems() {
        return Collections.unmodifiableList(allItems);
    }

    public void register(IEventBus bus) {
        items.register(bus);
    }
}
