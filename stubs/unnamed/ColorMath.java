/* Stand-in for a merged holder of library helpers: Kotlin's Intrinsics.areEqual Compose's Color(Long)/Color(Int) (packed values) and material3's ContainedLoadingIndicator. */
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

    /** ContainedLoadingIndicator(modifier, containerColor, indicatorColor); shape and polygons default. */
    public static void progressIndicator(Modifier modifier, long containerColor, long indicatorColor, Object shape, Object polygons,
            ComposerImpl composer, int changed) {
        ComposeCalls.containedLoadingIndicator(ui0.real(modifier), containerColor, indicatorColor, composer, changed & 0x3ff);
    }

    public static boolean same(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
