/* Stand-in for a renamed androidx Compose ui-text value (a FontWeight; Bold is a guess). */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public final class TextStyles {
    public static final FontWeight defaultStyle = FontWeight.Companion.getBold();

    private TextStyles() {}
}
