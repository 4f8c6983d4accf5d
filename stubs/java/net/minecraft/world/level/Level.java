// Stand-in for Minecraft's Level: the blocks, block entities and players of one world, kept in maps.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level {

    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Player> players = new ArrayList<>();
    /** Sounds played so far; there is no audio here, so they are recorded. */
    private final List<PlayedSound> playedSounds = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    protected long gameTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Places the state, replacing the old block entity with a new one where the block has one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // No neighbours update; a block entity is replaced even when the same block is set again,
        // where Minecraft keeps it, and the result is always true, where Minecraft gives false for
        // no change.
        blockEntities.remove(pos);
        blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) {
                blockEntity.setLevel(this);
                blockEntities.put(pos, blockEntity);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public List<Player> players() {
        return players;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * One fixed set for every level; Minecraft builds it from the world's enabled features.
     */
    public PotionBrewing potionBrewing() {
        return PotionBrewing.VANILLA;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(pos, sound, source, volume, pitch));
    }

    public List<PlayedSound> getPlayedSounds() {
        return playedSounds;
    }

    public record PlayedSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
