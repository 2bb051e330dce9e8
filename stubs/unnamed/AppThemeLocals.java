/* Stand-in for a renamed androidx material3 value (MaterialTheme's composition local), read as AppTheme. */
package unnamed;

import androidx.compose.material3.MaterialTheme;

public final class AppThemeLocals {
    public static final CompositionLocal localAppTheme = new CompositionLocal() {
        @Override
        Object from(MaterialTheme.Values values) {
            return new AppTheme(values);
        }
    };

    private AppThemeLocals() {}
}
