/* Stand-in for a merged holder of androidx Compose foundation-layout functions: maybeCachedBoxMeasurePolicy and Box(modifier). */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.ui.Alignment;

public final class BoxLayouts {
    private BoxLayouts() {}

    public static BoxPolicy boxPolicy(Alignment alignment, boolean propagateMinConstraints) {
        return new BoxPolicy(BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints));
    }

    public static void box(ModifierChain modifier, ComposerEngine composer, int changed) {
        BoxKt.Box(ui0.real(modifier), composer, changed);
    }
}
