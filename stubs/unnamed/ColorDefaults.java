/* Stand-in for a renamed androidx Compose ui-graphics type (Color, boxed: value is the packed colour) with colour constants. */
package unnamed;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorDefaults {
    public static final long WHITE = ColorKt.Color(0xFFFFFFFFL);
    public static final long iconColor = ColorKt.Color(0xFF000000L);
    public static final long Unspecified = ComposeCalls.unspecifiedColor();

    public final long value;

    public ColorDefaults(long value) {
        this.value = value;
    }
}
