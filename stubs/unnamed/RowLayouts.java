/* Stand-in for a renamed androidx Compose foundation-layout function (rowMeasurePolicy). */
package unnamed;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.ui.Alignment;

public final class RowLayouts {
    private RowLayouts() {}

    public static RowPolicy rowPolicy(SpacedArrangement arrangement, Alignment.Vertical alignment, ComposerEngine composer, int changed) {
        return new RowPolicy(RowKt.rowMeasurePolicy(arrangement.real, alignment, composer, changed));
    }
}
