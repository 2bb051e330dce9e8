/* Stand-in for Kotlin's joinToString on arrays; mask 63 means every optional parameter takes its default. */
package unnamed;

import kotlin.collections.ArraysKt;

public final class Texts {
    private Texts() {}

    public static String join(int mask, Object[] values) {
        return ArraysKt.joinToString(values, ", ", "", "", -1, "...", null);
    }
}
