/* Stand-in for Kotlin's outlined require/check failures: each method throws. */
package unnamed;

public final class Preconditions {
    private Preconditions() {}

    public static void invalidArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void invalidState(String message) {
        throw new IllegalStateException(message);
    }

    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void rangeError(String before, int end, String middle, int start, String after) {
        throw new IndexOutOfBoundsException(before + end + middle + start + after);
    }
}
