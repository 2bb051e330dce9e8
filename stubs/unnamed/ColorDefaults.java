/* Stand-in for a renamed androidx Compose ui-graphics type (Color): colour constants as packed values. */
package unnamed;

public final class ColorDefaults {
    public static final long WHITE = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFFFFFL);

    private ColorDefaults() {}
}
