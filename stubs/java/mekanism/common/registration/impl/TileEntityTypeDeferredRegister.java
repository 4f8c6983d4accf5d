// Stand-in for Mekanism's TileEntityTypeDeferredRegister: one block entity type per block, named after it.
package mekanism.common.registration.impl;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntityType.BlockEntitySupplier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TileEntityTypeDeferredRegister {

    private final DeferredRegister<BlockEntityType<?>> types;

    public TileEntityTypeDeferredRegister(String modid) {
        types = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, modid);
    }

    public <TILE extends BlockEntity> Builder<TILE> mekBuilder(BlockRegistryObject<?, ?> block, BlockEntitySupplier<TILE> factory) {
        return new Builder<>(block, factory);
    }

    public void register(IEventBus bus) {
        types.register(bus);
    }

    public class Builder<TILE extends BlockEntity> {

        private final BlockRegistryObject<?, ?> block;
        private final BlockEntitySupplier<TILE> factory;
        private BlockEntityTicker<TILE> serverTicker;
        private BlockEntityTicker<TILE> clientTicker;

        private Builder(BlockRegistryObject<?, ?> block, BlockEntitySupplier<TILE> factory) {
            this.block = block;
            this.factory = factory;
        }

        public Builder<TILE> serverTicker(BlockEntityTicker<TILE> ticker) {
            serverTicker = ticker;
            return this;
        }

        public Builder<TILE> clientTicker(BlockEntityTicker<TILE> ticker) {
            clientTicker = ticker;
            return this;
        }

        public TileEntityTypeRegistryObject<TILE> build() {
            DeferredHolder<BlockEntityType<?>, BlockEntityType<TILE>> type = types.register(block.getId().getPath(),
                  () -> new BlockEntityType<TILE>(factory, Set.<Block>of(block.get())));
            return new TileEntityTypeRegistryObject<>(ResourceKey.create(Registries.BLOCK_ENTITY_TYPE, type.getId()), serverTicker, clientTicker);
        }
    }
}
