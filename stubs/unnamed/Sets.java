/* Stand-in for Kotlin's setOf(vararg) under a renamed holder. */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class Sets {
    private Sets() {}

    public static <T> Set<T> setOf(T[] values) {
        return SetsKt.setOf(values);
    }
}
