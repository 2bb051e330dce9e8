/* Stand-in for a merged holder of androidx Compose ui-unit helpers: Int.sp (a packed TextUnit). */
package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

public final class VectorPainters {
    private VectorPainters() {}

    public static long dp(int value) {
        return TextUnitKt.getSp(value);
    }
}
