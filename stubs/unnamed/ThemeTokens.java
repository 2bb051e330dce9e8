/* Stand-in for a renamed androidx material3 class (MaterialTheme.Values, as MainActivity reads it): the colour scheme and the body style (bodyLarge). */
package unnamed;

import androidx.compose.material3.MaterialTheme;

public final class ThemeTokens {
    public final PackedColorScheme colors;
    public final Type typography;

    ThemeTokens(MaterialTheme.Values values) {
        colors = PackedColorScheme.of(values.getColorScheme());
        typography = new Type(values.getTypography());
    }

    public static final class Type {
        public final TextStyle body;

        Type(androidx.compose.material3.Typography typography) {
            body = new TextStyle(typography.getBodyLarge());
        }
    }
}
