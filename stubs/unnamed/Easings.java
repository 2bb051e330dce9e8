/* Stand-in for a renamed androidx Compose animation value (LinearEasing). */
package unnamed;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingKt;

public final class Easings {
    public static final Easing linear = EasingKt.getLinearEasing();

    private Easings() {}
}
