/* Stand-in for a merged holder of androidx Compose ui-graphics colour values (packed): Black, Transparent, copy(alpha). */
package unnamed;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorValues {
    public static final long black = ColorKt.Color(0xFF000000L);
    public static final long transparent = ColorKt.Color(0x00000000L);

    private ColorValues() {}

    public static long withAlpha(float alpha, long color) {
        return ComposeCalls.withAlpha(color, alpha);
    }
}
