// Stand-in for Mekanism's BlockTypeTile: a block type with a tile, built with BlockTileBuilder.
package mekanism.common.content.blocktype;

import java.util.Set;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import mekanism.api.Upgrade;
import mekanism.api.text.ILangEntry;
import mekanism.common.block.attribute.Attribute;
import mekanism.common.block.attribute.AttributeEnergy;
import mekanism.common.block.attribute.AttributeGui;
import mekanism.common.block.attribute.AttributeSound;
import mekanism.common.block.attribute.AttributeUpgradeSupport;
import mekanism.common.registration.impl.ContainerTypeRegistryObject;
import mekanism.common.registration.impl.TileEntityTypeRegistryObject;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockTypeTile<TILE extends BlockEntity> extends BlockType {

    private final Supplier<TileEntityTypeRegistryObject<TILE>> tileType;

    public BlockTypeTile(Supplier<TileEntityTypeRegistryObject<TILE>> tileType, ILangEntry description) {
        super(description);
        this.tileType = tileType;
    }

    public TileEntityTypeRegistryObject<TILE> getTileType() {
        return tileType.get();
    }

    public static class BlockTileBuilder<BLOCK extends BlockTypeTile<TILE>, TILE extends BlockEntity, T extends BlockTileBuilder<BLOCK, TILE, T>> {

        protected final BLOCK holder;

        protected BlockTileBuilder(BLOCK holder) {
            this.holder = holder;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static <TILE extends BlockEntity> BlockTileBuilder<BlockTypeTile<TILE>, TILE, ?> createBlock(
              Supplier<TileEntityTypeRegistryObject<TILE>> tileType, ILangEntry description) {
            return new BlockTileBuilder(new BlockTypeTile<>(tileType, description));
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        public T withGui(Supplier<? extends ContainerTypeRegistryObject<?>> containerType) {
            return with(new AttributeGui(containerType));
        }

        public T withSound(Holder<SoundEvent> sound) {
            return with(new AttributeSound(sound));
        }

        /** Read when a machine is made, so config changes reach machines placed later. */
        public T withEnergyConfig(LongSupplier usage, LongSupplier storage) {
            return with(new AttributeEnergy(usage, storage));
        }

        /** Sets the storage only; the usage stays 0. */
        public T withEnergyConfig(LongSupplier storage) {
            return withEnergyConfig(() -> 0L, storage);
        }

        public T withSupportedUpgrades(Upgrade... upgrades) {
            return with(new AttributeUpgradeSupport(Set.of(upgrades)));
        }

        public T with(Attribute... attributes) {
            holder.add(attributes);
            return self();
        }

        public BLOCK build() {
            return holder;
        }
    }
}
