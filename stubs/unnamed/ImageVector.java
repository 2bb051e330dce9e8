/* Stand-in for a renamed androidx Compose ui type (ImageVector, as the ComposableSingletons files name it); see VectorIcon. */
package unnamed;

public final class ImageVector extends VectorIcon {
    public ImageVector(androidx.compose.ui.graphics.vector.ImageVector real) {
        super(real);
    }
}
