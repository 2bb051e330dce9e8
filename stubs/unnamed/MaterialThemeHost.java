/* Stand-in for a renamed androidx material3 function (MaterialExpressiveTheme with motionScheme and shapes defaulted). */
package unnamed;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Typography;

import kotlin.jvm.functions.Function2;

public final class MaterialThemeHost {
    private MaterialThemeHost() {}

    /** changed keeps the real function's bit slots (content in slot 4). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void apply(PackedColorScheme colorScheme, Typography typography, ComposableContent content, ComposerCore composer, int changed) {
        MaterialThemeKt.MaterialExpressiveTheme(colorScheme.scheme(), null, null, typography, (Function2) content, composer, changed, 6);
    }
}
