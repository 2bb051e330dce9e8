/* Stand-in for a merged holder of library helpers: Kotlin's Intrinsics.areEqual and Compose's Color(Long)/Color(Int) (packed values). */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ColorMath {
    private ColorMath() {}

    public static long fromArgb(long argb) {
        return androidx.compose.ui.graphics.ColorKt.Color(argb);
    }

    public static long fromColorInt(int argb) {
        return androidx.compose.ui.graphics.ColorKt.Color(argb);
    }

    public static boolean same(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
