/* Stand-in for a renamed androidx material3 function (Text with autoSize); see qd1 for the dropped parameters. */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public final class TextComposable {
    private TextComposable() {}

    public static void text(String text, ModifierChain modifier, long color, long fontSize, Object fontWeight, long letterSpacing,
            Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TypeStyle style,
            ComposerEngine composer, int changed, int changed1, int defaults) {
        ComposeCalls.text(text, ui0.real(modifier), color, null, fontSize, null, (FontWeight) fontWeight, null, letterSpacing, null,
                ComposeCalls.textAlign(textAlign), lineHeight, overflow, softWrap, maxLines, minLines, null,
                style == null ? null : style.real, composer, changed, changed1, defaults);
    }
}
