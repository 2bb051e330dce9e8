/* Stand-in for a renamed androidx material3 function (Text with autoSize); see qd1 for the dropped parameters. */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public final class TextComposable {
    private TextComposable() {}

    public static void text(String text, ModifierChain modifier, long color, long fontSize, Object fontWeight, long letterSpacing,
            Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TypeStyle style,
            UiComposer composer, int changed, int changed1, int defaults) {
        Text(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
                style, composer, changed, changed1, defaults);
    }

    /** The same, as the ComposableSingletons files call it (style a TextStyle, TypeStyle or null). */
    public static void Text(String text, Object modifier, long color, long fontSize, Object fontWeight, long letterSpacing,
            Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style,
            androidx.compose.runtime.Composer composer, int changed, int changed1, int defaults) {
        // Any other style, even a raw androidx TextStyle, goes on as null and is not applied;
        // fontWeight must be a FontWeight or null.
        ComposeCalls.text(text, ui0.real(modifier), color, null, fontSize, null, (FontWeight) fontWeight, null, letterSpacing, null,
                ComposeCalls.textAlign(textAlign), lineHeight, overflow, softWrap, maxLines, minLines, null,
                style instanceof TypeStyle ? ((TypeStyle) style).real : style instanceof TextStyle ? ((TextStyle) style).real : null,
                composer, changed, changed1, defaults);
    }
}
