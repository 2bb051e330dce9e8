/* Stand-in for a renamed androidx Compose ui-text type (TextStyle, as HomeScreen's singletons name it); see TypeStyle. */
package unnamed;

public final class TextStyle {
    final androidx.compose.ui.text.TextStyle real;

    TextStyle(androidx.compose.ui.text.TextStyle real) {
        this.real = real;
    }
}
