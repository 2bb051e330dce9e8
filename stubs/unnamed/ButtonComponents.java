/*
 * Stand-in for a merged holder of androidx material3 functions: Button, FilledTonalButton and
 * OutlinedButton (the ButtonShapes forms; colors, elevation, border and interactionSource
 * defaulted, $default 368) and the default card colours.
 */
package unnamed;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ButtonShapes;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ButtonComponents {
    private ButtonComponents() {}

    public static void filledButton(ClickAction onClick, ButtonShapes shapes, ModifierChain modifier, boolean enabled, Object colors,
            Object elevation, Object border, ButtonPadding padding, ComposableBlock content, ComposerEngine composer, int changed, int defaults) {
        // The colors, elevation and border given to this method never reach Button, which receives
        // null for them, whereas the library's Button draws with the values it is passed.
        ButtonKt.Button((Function0) onClick, shapes, ui0.real(modifier), enabled, null, null, null, padding.real, null, (Function3) content,
                composer, changed, defaults);
    }

    public static void tonalButton(ClickAction onClick, ButtonShapes shapes, ModifierChain modifier, boolean enabled, Object colors,
            Object elevation, ButtonPadding padding, ComposableBlock content, ComposerEngine composer, int changed) {
        ButtonKt.FilledTonalButton((Function0) onClick, shapes, ui0.real(modifier), enabled, null, null, null, padding.real, null,
                (Function3) content, composer, changed, 368);
    }

    public static void outlinedButton(ClickAction onClick, ButtonShapes shapes, ModifierChain modifier, boolean enabled, Object colors,
            Object elevation, ButtonPadding padding, ComposableBlock content, ComposerEngine composer, int changed) {
        ButtonKt.OutlinedButton((Function0) onClick, shapes, ui0.real(modifier), enabled, null, null, null, padding.real, null,
                (Function3) content, composer, changed, 368);
    }

    /** CardDefaults' colours for a colour scheme (ColorScheme.defaultCardColors). */
    public static CardColorSet defaultCardColors(MaterialTokens.Colors colors) {
        return ComposeCalls.defaultCardColors(colors.scheme);
    }
}
