/* Stand-in for a renamed androidx Compose ui-text type (TextStyle): wraps the real style. */
package unnamed;

import androidx.compose.ui.text.TextStyle;

public final class TypeStyle {
    final TextStyle real;

    TypeStyle(TextStyle real) {
        this.real = real;
    }
}
