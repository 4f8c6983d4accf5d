// Stand-in for Mekanism's BlockDeferredRegister: registers each block together with its item.
package mekanism.common.registration.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockDeferredRegister {

    private final DeferredRegister<Block> blocks;
    private final ItemDeferredRegister items;
    private final List<BlockRegistryObject<?, ?>> allBlocks = new ArrayList<>();

    public BlockDeferredRegister(String modid) {
        blocks = DeferredRegister.create(Registries.BLOCK, modid);
        items = new ItemDeferredRegister(modid);
    }

    public <BLOCK extends Block, ITEM extends Item> BlockRegistryObject<BLOCK, ITEM> register(String name, Supplier<? extends BLOCK> blockSupplier,
          BiFunction<BLOCK, Item.Properties, ITEM> itemCreator) {
        DeferredHolder<Block, BLOCK> block = blocks.register(name, blockSupplier);
        ItemRegistryObject<ITEM> item = items.register(name, properties -> itemCreator.apply(block.get(), properties));
        BlockRegistryObject<BLOCK, ITEM> registered = new BlockRegistryObject<>(ResourceKey.create(Registries.BLOCK, block.getId()), item);
        allBlocks.add(registered);
        return registered;
    }

    /** Every block in registration order. */
    public List<BlockRegistryObject<?, ?>> getAllBlocks() {
        return Collections.unmodifiableList(allBlocks);
    }

    public void register(IEventBus bus) {
        blocks.register(bus);
        items.register(bus);
    }
}
