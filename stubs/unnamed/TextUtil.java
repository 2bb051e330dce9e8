/* Stand-in for Kotlin's Intrinsics.areEqual under a renamed holder. */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TextUtil {
    private TextUtil() {}

    public static boolean sameText(String first, String second) {
        return Intrinsics.areEqual(first, second);
    }
}
