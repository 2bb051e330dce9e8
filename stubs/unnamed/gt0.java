/* Stand-in for a renamed androidx Compose runtime type (CompositionLocalMap, R8's name); see LocalMap. */
package unnamed;

public final class gt0 extends LocalMap {
    gt0(androidx.compose.runtime.CompositionLocalMap real) {
        super(real);
    }
}
