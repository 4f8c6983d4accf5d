// Stand-in for Mekanism's ModuleData: a registered module type, its code and its item.
package mekanism.api.gear;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public class ModuleData<MODULE extends ICustomModule<MODULE>> implements IModuleDataProvider<MODULE> {

    private final Supplier<MODULE> constructor;
    private final Supplier<Item> item;
    private final boolean rendersHUD;
    private MODULE instance;

    public ModuleData(ModuleDataBuilder<MODULE> builder) {
        this.constructor = builder.constructor;
        this.item = builder.item;
        this.rendersHUD = builder.rendersHUD;
    }

    @Override
    public ModuleData<MODULE> getModuleData() {
        return this;
    }

    /** The module's code: one instance shared by every installed module of this type. */
    public synchronized MODULE getCustomInstance() {
        if (instance == null) {
            instance = constructor.get();
        }
        return instance;
    }

    public Holder<Item> getItemHolder() {
        return BuiltInRegistries.ITEM.wrapAsHolder(item.get());
    }

    /** Every module here installs at most once per item. */
    public int getMaxStackSize() {
        // A fixed 1 in this stub; in Mekanism the module type's builder can set a larger maximum
        // install count.
        return 1;
    }

    public static class ModuleDataBuilder<MODULE extends ICustomModule<MODULE>> {

        private final Supplier<MODULE> constructor;
        private final Supplier<Item> item;
        private boolean rendersHUD;

        private ModuleDataBuilder(Supplier<MODULE> constructor, Supplier<Item> item) {
            this.constructor = constructor;
            this.item = item;
        }

        public static <MODULE extends ICustomModule<MODULE>> ModuleDataBuilder<MODULE> custom(Supplier<MODULE> constructor, Supplier<Item> item) {
            return new ModuleDataBuilder<>(constructor, item);
        }

        public ModuleDataBuilder<MODULE> rendersHUD() {
            rendersHUD = true;
            return this;
        }
    }
}
