/* Stand-in for a renamed androidx material3 function (Surface); see SurfaceContainer. */
package unnamed;

import kotlin.jvm.functions.Function2;

@SuppressWarnings("rawtypes")
public final class SurfaceHelper {
    private SurfaceHelper() {}

    public static void Surface(Object modifier, ClipShape shape, long color, long contentColor, float tonalElevation,
            ComposableContent content, ComposerImpl composer, int changed, int defaults) {
        // Shadow elevation is fixed at 0 and border at null, Surface's own defaults.
        ComposeCalls.surface(ui0.real(modifier), shape == null ? androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape() : shape,
                color, contentColor, tonalElevation, 0f, null, (Function2) content, composer, changed, defaults);
    }
}
