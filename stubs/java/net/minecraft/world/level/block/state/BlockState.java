// Stand-in for Minecraft's BlockState: a block and the way it faces (null for blocks that don't turn).
package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;

public record BlockState(Block block, Direction facing) {

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.contains(BuiltInRegistries.BLOCK.getKey(block));
    }

    public BlockState withFacing(Direction direction) {
        return new BlockState(block, direction);
    }

}
