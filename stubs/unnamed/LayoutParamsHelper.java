/* Stand-in for an outlined window-attributes call: content may draw into the short-edge display cutouts. */
package unnamed;

import android.view.WindowManager;

public final class LayoutParamsHelper {
    private LayoutParamsHelper() {}

    public static void allowCutoutDrawing(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
