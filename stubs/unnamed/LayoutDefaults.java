/* Stand-in for a merged holder of androidx Compose values: Arrangement.Top and RectangleShape. */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;

public final class LayoutDefaults {
    public static final Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
    public static final ClipShape rectangleShape = new ClipShape(androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());

    private LayoutDefaults() {}
}
