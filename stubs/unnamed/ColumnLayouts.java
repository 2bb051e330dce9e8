/* Stand-in for a renamed androidx Compose foundation-layout function (columnMeasurePolicy). */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

public final class ColumnLayouts {
    private ColumnLayouts() {}

    /** arrangement is a SpacedArrangement or a real Arrangement.Vertical (LayoutDefaults.top). */
    public static ColumnPolicy columnPolicy(Object arrangement, Alignment.Horizontal alignment, ComposerEngine composer, int changed) {
        Arrangement.Vertical vertical = arrangement instanceof SpacedArrangement ? ((SpacedArrangement) arrangement).real
                : (Arrangement.Vertical) arrangement;
        return new ColumnPolicy(ColumnKt.columnMeasurePolicy(vertical, alignment, composer, changed));
    }
}
