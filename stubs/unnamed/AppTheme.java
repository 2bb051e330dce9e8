/* Stand-in for a renamed androidx material3 class (MaterialTheme.Values): the colour scheme as HeroCardStyle. */
package unnamed;

import androidx.compose.material3.MaterialTheme;

public final class AppTheme {
    public final HeroCardStyle colors;

    AppTheme(MaterialTheme.Values values) {
        colors = HeroCardStyle.of(values.getColorScheme());
    }
}
