// Stand-in for Minecraft's GameTestSequence: steps a test runs over the following ticks.
package net.minecraft.gametest.framework;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

public class GameTestSequence {

    private final GameTestInfo info;
    /** Each step is asked once per tick whether it is done; done steps let the next one run in the same tick. */
    private final Deque<BooleanSupplier> steps = new ArrayDeque<>();

    GameTestSequence(GameTestInfo info) {
        this.info = info;
    }

    public GameTestSequence thenIdle(int ticks) {
        int[] elapsed = {0};
        steps.add(() -> ++elapsed[0] >= ticks);
        return this;
    }

    public GameTestSequence thenExecute(Runnable action) {
        steps.add(() -> {
            action.run();
            return true;
        });
        return this;
    }

    public GameTestSequence thenExecuteFor(int ticks, Runnable action) {
        int[] elapsed = {0};
        steps.add(() -> {
            action.run();
            return ++elapsed[0] >= ticks;
        });
        return this;
    }

    public void thenSucceed() {
        steps.add(() -> {
            info.succeed();
            return true;
        });
    }

    void tick() {
        while (!steps.isEmpty() && steps.peek().getAsBoolean()) {
            steps.poll();
        }
    }
}
