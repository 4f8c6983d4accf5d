// Stand-in for Mekanism's MathUtils: just the clamped multiply the mod calls.
package mekanism.api.math;

public final class MathUtils {
    private MathUtils() {
    }

    /** a * b, clamped to Long.MAX_VALUE / Long.MIN_VALUE instead of overflowing. */
    public static long multiplyClamped(long a, long b) {
        try {
            return Math.multiplyExact(a, b);
        } catch (ArithmeticException overflow) {
            return (a < 0) == (b < 0) ? Long.MAX_VALUE : Long.MIN_VALUE;
        }
    }
}
