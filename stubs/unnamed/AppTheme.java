/* Stand-in for a renamed androidx material3 class (MaterialTheme.Values): the colour scheme as PackedColorScheme and the body style. */
package unnamed;

import androidx.compose.material3.MaterialTheme;

public final class AppTheme {
    public final PackedColorScheme colors;
    public final Type typography;

    AppTheme(MaterialTheme.Values values) {
        colors = PackedColorScheme.of(values.getColorScheme());
        typography = new Type(values.getTypography());
    }

    /** The body style (bodyLarge, the default text style). */
    public static final class Type {
        public final TextStyle textStyle;

        Type(androidx.compose.material3.Typography typography) {
            textStyle = new TextStyle(typography.getBodyLarge());
        }
    }
}
