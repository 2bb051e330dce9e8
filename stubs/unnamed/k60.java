/* Stand-in for a renamed androidx material3 function (Icon(imageVector, contentDescription, modifier, tint), R8's name). */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class k60 {
    private k60() {}

    public static void a(ImageVector icon, String contentDescription, xi0 modifier, long tint, l30 composer, int changed, int defaults) {
        ComposeCalls.icon(icon, contentDescription, ui0.real(modifier), tint, composer, changed, defaults);
    }
}
