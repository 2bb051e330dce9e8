/* Stand-in for an R8 API outline (API 28): let the window draw into the display cutout (LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES). */
package unnamed;

import android.view.WindowManager;

public final class LayoutParamsHelper {
    private LayoutParamsHelper() {}

    public static void allowCutoutDrawing(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
