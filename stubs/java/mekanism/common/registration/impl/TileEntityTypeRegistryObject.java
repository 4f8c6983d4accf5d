// Stand-in for Mekanism's TileEntityTypeRegistryObject: a registered block entity type and its tickers.
package mekanism.common.registration.impl;

import mekanism.common.registration.MekanismDeferredHolder;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class TileEntityTypeRegistryObject<TILE extends BlockEntity> extends MekanismDeferredHolder<BlockEntityType<?>, BlockEntityType<TILE>> {

    private final BlockEntityTicker<TILE> serverTicker;
    private final BlockEntityTicker<TILE> clientTicker;

    public TileEntityTypeRegistryObject(ResourceKey<BlockEntityType<?>> key, BlockEntityTicker<TILE> serverTicker, BlockEntityTicker<TILE> clientTicker) {
        super(key);
        this.serverTicker = serverTicker;
        this.clientTicker = clientTicker;
    }

    public BlockEntityTicker<TILE> getServerTicker() {
        return serverTicker;
    }

    public BlockEntityTicker<TILE> getClientTicker() {
        return clientTicker;
    }
}
