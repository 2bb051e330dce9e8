/* Stand-in for a merged holder of androidx Compose ui-unit helpers: Int.sp (a packed TextUnit), the view tree's SavedStateRegistryOwner and painterResource. */
package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

public final class VectorPainters {
    private VectorPainters() {}

    public static Object findOwner(android.view.View view) {
        return androidx.savedstate.ViewTreeSavedStateRegistryOwner.get(view);
    }

    /** painterResource(id): a vector XML or a bitmap drawable. */
    public static androidx.compose.ui.graphics.painter.Painter painterResource(int id, androidx.compose.runtime.Composer composer) {
        return androidx.compose.ui.res.PainterResources_androidKt.painterResource(id, composer, 0);
    }

    public static long dp(int value) {
        return TextUnitKt.getSp(value);
    }
}
