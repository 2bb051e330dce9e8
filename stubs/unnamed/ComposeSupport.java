/* Stand-in for a merged holder of androidx Compose helpers: updateChangedFlags, MaterialTheme.colorScheme, the cached KeyboardArrowRight icon, rememberInfiniteTransition and InfiniteTransition.animateFloat. */
package unnamed;

import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;

public final class ComposeSupport {
    /** Filled in by ComponentsKt on first use. */
    public static VectorIcon arrowIcon;

    private ComposeSupport() {}

    public static int updateChangedFlags(int flags) {
        return StateFactories.updateChangedFlags(flags);
    }

    public static MaterialTokens.Colors colorScheme(ComposerEngine composer) {
        return ((MaterialTokens) composer.consume(ThemeLocals.theme)).colors;
    }

    public static InfiniteTransition rememberInfiniteTransition(String label, ComposerEngine composer) {
        return InfiniteTransitionKt.rememberInfiniteTransition(label, composer, 6, 0);
    }

    /** animateFloat(initialValue = 0, targetValue, animationSpec, label); R8 dropped the constant 0. */
    @SuppressWarnings("unchecked")
    public static AnimatedFloat animateFloat(InfiniteTransition transition, float target, InfiniteRepeatableSpec<?> spec, String label,
            ComposerEngine composer, int changed) {
        return new AnimatedFloat(InfiniteTransitionKt.animateFloat(transition, 0f, target, (InfiniteRepeatableSpec<Float>) spec, label,
                composer, changed, 0));
    }
}
