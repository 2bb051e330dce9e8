/* Stand-in for a merged holder of library helpers; here Kotlin's Intrinsics.areEqual. */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ColorMath {
    private ColorMath() {}

    public static boolean same(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
