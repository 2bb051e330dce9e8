/* Stand-in for a renamed androidx Compose runtime type (Composer). Implemented by ComposerEngine. */
package unnamed;

public interface ij extends androidx.compose.runtime.Composer {
}
