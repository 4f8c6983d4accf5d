// Stand-in for Mekanism's ModuleContainer: the modules on a stack, itself the stack's (immutable) data component.
package mekanism.common.content.gear;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import mekanism.api.gear.ICustomModule;
import mekanism.api.gear.IModuleContainer;
import mekanism.api.gear.IModuleDataProvider;
import mekanism.api.gear.IModuleHelper;
import mekanism.api.gear.ModuleData;
import mekanism.common.registries.MekanismDataComponents;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public record ModuleContainer(Map<ModuleData<?>, Module<?>> installed) implements IModuleContainer {

    public static final ModuleContainer EMPTY = new ModuleContainer(Map.of());

    public Collection<Module<?>> modules() {
        return installed.values();
    }

    @Override
    public boolean has(IModuleDataProvider<?> type) {
        return installed.containsKey(type.getModuleData());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <MODULE extends ICustomModule<MODULE>> Module<MODULE> getModule(IModuleDataProvider<MODULE> type) {
        return (Module<MODULE>) installed.get(type.getModuleData());
    }

    /** Installs up to count modules where the item supports the type, up to its max stack; returns how many went in. */
    public int addModule(HolderLookup.Provider registries, ItemStack stack, IModuleDataProvider<?> type, int count) {
        ModuleData<?> data = type.getModuleData();
        if (!IModuleHelper.INSTANCE.getSupported(stack.getItem()).contains(data)) {
            return 0;
        }
        Module<?> current = installed.get(data);
        int have = current == null ? 0 : current.installedCount();
        int added = Math.min(count, data.getMaxStackSize() - have);
        if (added <= 0) {
            return 0;
        }
        write(stack, module(data, have + added, current == null || current.enabled()));
        return added;
    }

    /** Ticks the enabled modules of a worn stack. */
    public void tickServer(ItemStack stack, Player player) {
        for (Module<?> module : modules()) {
            module.tick(this, stack, player);
        }
    }

    private static <MODULE extends ICustomModule<MODULE>> Module<MODULE> module(ModuleData<MODULE> data, int count, boolean enabled) {
        return new Module<>(data, count, enabled);
    }

    private void write(ItemStack stack, Module<?> module) {
        Map<ModuleData<?>, Module<?>> changed = new LinkedHashMap<>(installed);
        changed.put(module.data(), module);
        stack.set(MekanismDataComponents.MODULE_CONTAINER, new ModuleContainer(Collections.unmodifiableMap(changed)));
    }
}
