// Stand-in for Minecraft's GameTestInfo: one running test, its level, area and state.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class GameTestInfo {

    final ServerLevel level;
    final BlockPos origin;
    final List<GameTestSequence> sequences = new ArrayList<>();
    private boolean succeeded;
    private String failure;

    GameTestInfo(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    void succeed() {
        if (failure == null) {
            succeeded = true;
        }
    }

    void fail(String message) {
        failure = message;
    }

    boolean isDone() {
        return succeeded || failure != null;
    }

    String getFailure() {
        return failure;
    }

    /** One tick: the level, then every sequence; a thrown check fails the test. */
    void tick() {
        level.tick();
        try {
            for (GameTestSequence sequence : List.copyOf(sequences)) {
                sequence.tick();
            }
        } catch (RuntimeException e) {
            fail(GameTestServer.describe(e));
        }
    }
}
