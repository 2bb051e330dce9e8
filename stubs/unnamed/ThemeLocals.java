/* Stand-in for a renamed androidx material3 value (MaterialTheme's composition local): theme reads as MaterialTokens, LocalTheme as ThemeTokens. */
package unnamed;

import androidx.compose.material3.MaterialTheme;

public final class ThemeLocals {
    public static final ThemeLocalKey theme = new ThemeLocalKey() {
        @Override
        Object from(MaterialTheme.Values values) {
            return new MaterialTokens(values);
        }
    };

    public static final CompositionLocalKey LocalTheme = new CompositionLocalKey() {
        @Override
        Object from(MaterialTheme.Values values) {
            return new ThemeTokens(values);
        }
    };

    private ThemeLocals() {}
}
