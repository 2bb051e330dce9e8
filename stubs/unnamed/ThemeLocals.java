/* Stand-in for a renamed androidx material3 value (MaterialTheme's composition local): theme reads as MaterialTokens. */
package unnamed;

import androidx.compose.material3.MaterialTheme;

public final class ThemeLocals {
    public static final ThemeLocalKey theme = new ThemeLocalKey() {
        @Override
        Object from(MaterialTheme.Values values) {
            return new MaterialTokens(values);
        }
    };

    private ThemeLocals() {}
}
