/* Stand-in for a renamed androidx Compose ui type (Modifier, R8's name). Implemented by ui0. */
package unnamed;

public interface xi0 {
    /** then. */
    xi0 c(xi0 other);
}
