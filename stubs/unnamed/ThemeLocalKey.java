/*
 * Stand-in for a renamed androidx Compose runtime type (CompositionLocal, here the theme local). A
 * key reads the real MaterialTheme values of the composition and gives them in the shape its
 * callers read (see AppThemeLocals, ThemeLocals).
 */
package unnamed;

import androidx.compose.material3.MaterialTheme;

public abstract class ThemeLocalKey {
    abstract Object from(MaterialTheme.Values values);

    final Object read(androidx.compose.runtime.Composer composer) {
        return from(composer.consume(MaterialTheme.INSTANCE.getLocalMaterialTheme()));
    }
}
