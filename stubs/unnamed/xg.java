/* Stand-in for a renamed androidx Compose foundation-layout function (columnMeasurePolicy, R8's name). */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.Alignment;

public final class xg {
    private xg() {}

    public static zg a(SpacedArrangement arrangement, Alignment.Horizontal alignment, l30 composer, int changed) {
        return a(arrangement.real, alignment, composer, changed);
    }

    public static zg a(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, l30 composer, int changed) {
        return new zg(ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed));
    }
}
