/*
 * Registers the "bottled_item" data component, which attaches a BottledItem value to item stacks.
 */
package dev.torroria.brewingfactory.common.registries;

import dev.torroria.brewingfactory.common.fluid.BottledItem;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BFDataComponents {
    private BFDataComponents(){}

    public static final DeferredRegister.DataComponents DATA_COMPONENTS = DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "brewingfactory");

    /**
     * persistent saves the value with the stack through BottledItem.CODEC, and networkSynchronized
     * sends it to clients through BottledItem.STREAM_CODEC. A change to BottledItem's data
     * therefore has to be carried into both codecs.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<BottledItem>> BOTTLED_ITEM = DATA_COMPONENTS.registerComponentType(
            "bottled_item",
            builder -> builder.persistent(BottledItem.CODEC).networkSynchronized(BottledItem.STREAM_CODEC)
    );
}
