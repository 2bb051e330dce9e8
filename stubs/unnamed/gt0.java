/* Stand-in for a renamed androidx Compose runtime type (CompositionLocalMap, R8's name): wraps the real map. */
package unnamed;

public final class gt0 {
    final androidx.compose.runtime.CompositionLocalMap real;

    gt0(androidx.compose.runtime.CompositionLocalMap real) {
        this.real = real;
    }
}
