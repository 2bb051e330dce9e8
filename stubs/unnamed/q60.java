/* Stand-in for a renamed androidx Compose ui type (ImageVector, as the compiled-form Kotlin pieces name it); see VectorIcon. */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class q60 extends VectorIcon {
    public q60(ImageVector real) {
        super(real);
    }
}
