/*
 * Stand-in for a renamed androidx material3 function (Text with autoSize, R8's name). R8 dropped
 * autoSize, fontStyle, fontFamily, textDecoration and onTextLayout (always defaulted); the flag ints
 * describe the real 18-parameter list and are passed on unchanged.
 */
package unnamed;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

public final class qd1 {
    private qd1() {}

    public static void b(String text, xi0 modifier, long color, long fontSize, Object fontWeight, long letterSpacing, Object textAlign,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, Object style, l30 composer,
            int changed, int changed1, int defaults) {
        ComposeCalls.text(text, ui0.real(modifier), color, null, fontSize, null, (FontWeight) fontWeight, null, letterSpacing, null,
                ComposeCalls.textAlign(textAlign), lineHeight, overflow, softWrap, maxLines, minLines, null, (TextStyle) style,
                composer, changed, changed1, defaults);
    }
}
