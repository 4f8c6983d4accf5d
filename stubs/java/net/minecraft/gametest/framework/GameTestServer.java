// Stand-in for NeoForge's game test server: boots the mods, then runs every game test to a result.
package net.minecraft.gametest.framework;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.gametest.GameTestHolder;

public class GameTestServer {

    /** Where each test's area starts in its level; the "empty15" template is an empty 15-block cube. */
    private static final BlockPos ORIGIN = new BlockPos(0, -60, 0);

    public static void main(String[] args) {
        ModLoader.boot(Path.of("run", "world"));
        List<String> failures = runTests(ModLoader.getAnnotatedClasses(GameTestHolder.class).toArray(Class<?>[]::new));
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    /** Runs every @GameTest of the holders, printing one line each and a summary; returns the failures. */
    public static List<String> runTests(Class<?>... holders) {
        List<String> failures = new ArrayList<>();
        int passed = 0;
        for (Class<?> holder : holders) {
            List<Method> tests = new ArrayList<>();
            for (Method method : holder.getDeclaredMethods()) {
                if (method.isAnnotationPresent(GameTest.class)) {
                    tests.add(method);
                }
            }
            tests.sort(Comparator.comparing(Method::getName));
            for (Method test : tests) {
                String name = holder.getAnnotation(GameTestHolder.class).value() + ":" + holder.getSimpleName() + "." + test.getName();
                String failure = run(holder, test);
                if (failure == null) {
                    passed++;
                    System.out.println("PASS " + name);
                } else {
                    failures.add(name + ": " + failure);
                    System.out.println("FAIL " + name + ": " + failure);
                }
            }
        }
        System.out.println(passed + " passed, " + failures.size() + " failed");
        return failures;
    }

    /** Runs one test in a fresh level until it succeeds, fails or times out; null when it passed. */
    private static String run(Class<?> holder, Method test) {
        GameTestInfo info = new GameTestInfo(new ServerLevel(new MinecraftServer(ModLoader.getRecipeManager())), ORIGIN);
        try {
            test.invoke(holder.getConstructor().newInstance(), new GameTestHelper(info));
        } catch (InvocationTargetException e) {
            info.fail(describe(e.getCause()));
        } catch (ReflectiveOperationException e) {
            info.fail(describe(e));
        }
        int timeout = test.getAnnotation(GameTest.class).timeoutTicks();
        for (int tick = 0; tick < timeout && !info.isDone(); tick++) {
            info.tick();
        }
        return info.isDone() ? info.getFailure() : "timed out after " + timeout + " ticks";
    }

    static String describe(Throwable e) {
        return e instanceof GameTestAssertException ? e.getMessage() : e.toString();
    }
}
