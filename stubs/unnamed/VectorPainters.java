/* Stand-in for a merged holder of androidx Compose ui-unit helpers: Int.sp (a packed TextUnit) and the view tree's SavedStateRegistryOwner. */
package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

public final class VectorPainters {
    private VectorPainters() {}

    public static Object findOwner(android.view.View view) {
        return androidx.savedstate.ViewTreeSavedStateRegistryOwner.get(view);
    }

    public static long dp(int value) {
        return TextUnitKt.getSp(value);
    }
}
