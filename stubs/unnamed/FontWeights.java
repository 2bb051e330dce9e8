/* Stand-in for a renamed androidx Compose ui-text value (a FontWeight; Bold is a guess). */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

public final class FontWeights {
    public static final FontWeight defaultWeight = FontWeight.Companion.getBold();

    private FontWeights() {}
}
