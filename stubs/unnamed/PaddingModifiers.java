/* Stand-in for a merged holder of androidx Compose helpers: padding, clip, tween, infiniteRepeatable and the clickable material3 Card. */
package unnamed;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.ui.draw.ClipKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PaddingModifiers {
    private PaddingModifiers() {}

    public static ModifierChain padding(ModifierChain modifier, float all) {
        return new ui0(ComposeCalls.padding(ui0.real(modifier), all, all, all, all));
    }

    /** padding(start, top, end, bottom); a bit set in mask (1 start, 2 top, 4 end, 8 bottom) means 0 dp. */
    public static ModifierChain paddingEdges(ModifierChain modifier, float start, float top, float end, float bottom, int mask) {
        return new ui0(ComposeCalls.padding(ui0.real(modifier), (mask & 1) != 0 ? 0f : start, (mask & 2) != 0 ? 0f : top,
                (mask & 4) != 0 ? 0f : end, (mask & 8) != 0 ? 0f : bottom));
    }

    /** padding(start, top, end, bottom) as SocialLinkAndToolsScreen.kt calls it; mask as in paddingEdges. */
    public static ui0 paddingDefault(ModifierChain modifier, float start, float top, float end, float bottom, int mask) {
        return (ui0) paddingEdges(modifier, start, top, end, bottom, mask);
    }

    public static ModifierChain clip(ModifierChain modifier, ClipShape shape) {
        return new ui0(ClipKt.clip(ui0.real(modifier), shape));
    }

    /** tween(durationMillis, delayMillis, easing); mask 2 means no delay. */
    public static TweenSpec<?> tween(int durationMillis, int mask, Easing easing) {
        return AnimationSpecKt.tween(durationMillis, 0, easing);
    }

    /** infiniteRepeatable(animation) with RepeatMode.Restart and no start offset. */
    public static InfiniteRepeatableSpec<?> repeatForever(TweenSpec<?> animation, int mask) {
        return ComposeCalls.repeatForever(animation);
    }

    /** Card(onClick, modifier, enabled, shape, colors, elevation, border, interactionSource, content); elevation and border default. */
    public static void card(ClickAction onClick, ModifierChain modifier, boolean enabled, ClipShape shape, CardColorSet colors,
            Object elevation, InteractionTracker interactionSource, ComposableBlock content, ComposerEngine composer, int changed) {
        ComposeCalls.card((Function0) onClick, ui0.real(modifier), enabled, shape, colors, interactionSource, (Function3) content,
                composer, Flags.keep(changed, 0, 4) | Flags.move(changed, 7, 5) | Flags.move(changed, 8, 6));
    }
}
