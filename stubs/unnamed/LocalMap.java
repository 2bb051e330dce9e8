/* Stand-in for a renamed androidx Compose runtime type (CompositionLocalMap): wraps the real map (gt0 is R8's name for it). */
package unnamed;

public class LocalMap {
    final androidx.compose.runtime.CompositionLocalMap real;

    LocalMap(androidx.compose.runtime.CompositionLocalMap real) {
        this.real = real;
    }
}
