/* Stand-in for a renamed androidx material3 function (Icon(painter, contentDescription, modifier, tint), as SocialLinkAndToolsScreen.kt names it). */
package unnamed;

import androidx.compose.ui.graphics.painter.Painter;

public final class IconDrawing {
    private IconDrawing() {}

    public static void icon(Painter painter, String contentDescription, Object modifier, long tint,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        ComposeCalls.iconPainter(painter, contentDescription, ui0.real(modifier), tint, composer, changed, defaults);
    }
}
