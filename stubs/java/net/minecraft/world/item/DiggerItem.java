// Stand-in for Minecraft's DiggerItem: a tool that is right for the blocks of its tag, below its tier's limit.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DiggerItem extends Item {

    private final TagKey<Block> mineable;
    private final List<TagKey<Block>> incorrect;

    public DiggerItem(TagKey<Block> mineable, List<TagKey<Block>> incorrect, Properties properties) {
        super(properties);
        this.mineable = mineable;
        this.incorrect = incorrect;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return state.is(mineable) && incorrect.stream().noneMatch(state::is);
    }
}
