// Stand-in for Minecraft's GameTestHelper: what a game test uses to set up and check its area.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class GameTestHelper {

    private final GameTestInfo info;

    GameTestHelper(GameTestInfo info) {
        this.info = info;
    }

    public ServerLevel getLevel() {
        return info.level;
    }

    public BlockPos absolutePos(BlockPos relative) {
        // Adds the origin only, whereas Minecraft also turns the position by the test's rotation.
        return info.origin.offset(relative);
    }

    public void setBlock(BlockPos relative, Block block) {
        setBlock(relative, block.defaultBlockState());
    }

    public void setBlock(BlockPos relative, BlockState state) {
        info.level.setBlock(absolutePos(relative), state, 3);
    }

    public BlockEntity getBlockEntity(BlockPos relative) {
        return info.level.getBlockEntity(absolutePos(relative));
    }

    public void assertBlockPresent(Block block, BlockPos relative) {
        Block found = info.level.getBlockState(absolutePos(relative)).getBlock();
        if (found != block) {
            throw new GameTestAssertException("Expected " + block + ", got " + found + " at " + relative);
        }
    }

    /** A player in the test's level, ticked with it. */
    public Player makeMockPlayer(GameType gameType) {
        Player player = new Player(info.level, gameType);
        // Minecraft's mock player is not added to the level, but this stub adds it to the player
        // list.
        info.level.players().add(player);
        return player;
    }

    public GameTestSequence startSequence() {
        GameTestSequence sequence = new GameTestSequence(info);
        info.sequences.add(sequence);
        return sequence;
    }

    public void succeed() {
        info.succeed();
    }

    public void fail(String message) {
        throw new GameTestAssertException(message);
    }
}
