/* Stand-in for a merged holder of androidx Compose foundation-layout modifiers (R8's name): b = fillMaxHeight(), c = fillMaxSize(). */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;

public final class b71 {
    public static final qv a = new qv(SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1f));
    public static final xi0 b = new ui0(SizeKt.fillMaxHeight(androidx.compose.ui.Modifier.Companion, 1f));
    public static final xi0 c = new ui0(SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1f));

    private b71() {}
}
