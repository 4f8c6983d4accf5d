// Stand-in for Mekanism's Attribute: a trait of a block type, looked up by its class.
package mekanism.common.block.attribute;

import mekanism.api.tier.ITier;
import mekanism.common.block.prefab.BlockTile;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public interface Attribute {

    static <A extends Attribute> A get(Holder<Block> block, Class<A> type) {
        return get(block.value(), type);
    }

    /** The attribute of the block's type, or null. */
    static <A extends Attribute> A get(Block block, Class<A> type) {
        return block instanceof BlockTile<?, ?> tile ? tile.getType().get(type) : null;
    }

    static boolean has(Block block, Class<? extends Attribute> type) {
        return get(block, type) != null;
    }

    /** The block's tier if it has one of the given class, else null. */
    static <T extends ITier> T getTier(Holder<Block> block, Class<T> tierType) {
        return getTier(block.value(), tierType);
    }

    static <T extends ITier> T getTier(Block block, Class<T> tierType) {
        AttributeTier<?> attribute = get(block, AttributeTier.class);
        return attribute != null && tierType.isInstance(attribute.tier()) ? tierType.cast(attribute.tier()) : null;
    }
}
