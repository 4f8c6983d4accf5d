// Stand-in for Mekanism's ModuleHelper: which items support which modules, and the module lookups.
package mekanism.common.content.gear;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import mekanism.api.MekanismAPI;
import mekanism.api.MekanismIMC;
import mekanism.api.gear.IHUDElement;
import mekanism.api.gear.IModuleContainer;
import mekanism.api.gear.IModuleDataProvider;
import mekanism.api.gear.IModuleHelper;
import mekanism.api.gear.ModuleData;
import mekanism.common.registries.MekanismDataComponents;
import mekanism.common.registries.MekanismItems;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.InterModComms;

public class ModuleHelper implements IModuleHelper {

    private final Map<Item, Set<ModuleData<?>>> supported = new LinkedHashMap<>();

    /** Mekanism's IMC handler: the modules other mods name become supported by the MekaSuit helmet. */
    public static void processIMC() {
        ModuleHelper helper = (ModuleHelper) INSTANCE;
        // Only the helmet's method is read, so only the helmet gains supported modules, whereas
        // Mekanism's helper also reads the methods for the Meka-Tool and the other MekaSuit
        // pieces.
        InterModComms.getMessages(MekanismAPI.MEKANISM_MODID)
              .filter(message -> message.method().equals(MekanismIMC.ADD_MEKA_SUIT_HELMET_MODULES))
              .forEach(message -> {
                  for (IModuleDataProvider<?> module : (IModuleDataProvider<?>[]) message.messageSupplier().get()) {
                      helper.supported.computeIfAbsent(MekanismItems.MEKASUIT_HELMET.asItem(), item -> new LinkedHashSet<>())
                            .add(module.getModuleData());
                  }
              });
    }

    @Override
    public Set<ModuleData<?>> getSupported(Item item) {
        return Set.copyOf(supported.getOrDefault(item, Set.of()));
    }

    @Override
    public Set<Item> getSupportedItems(IModuleDataProvider<?> type) {
        Set<Item> items = new LinkedHashSet<>();
        supported.forEach((item, modules) -> {
            if (modules.contains(type.getModuleData())) {
                items.add(item);
            }
        });
        return items;
    }

    @Override
    public IModuleContainer getModuleContainer(ItemStack stack) {
        if (!(stack.getItem() instanceof IModuleContainerItem)) {
            return null;
        }
        return stack.getOrDefault(MekanismDataComponents.MODULE_CONTAINER, ModuleContainer.EMPTY);
    }

    @Override
    public IHUDElement hudElementPercent(ResourceLocation icon, double ratio) {
        return new HUDElement(icon, Component.literal(Math.round(ratio * 100) + "%"), ratio);
    }

    private record HUDElement(ResourceLocation getIcon, Component getText, double getRatio) implements IHUDElement {
    }
}
