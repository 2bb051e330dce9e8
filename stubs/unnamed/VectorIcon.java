/* Stand-in for a renamed androidx Compose ui type (ImageVector): wraps the real vector. */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

public class VectorIcon {
    public final ImageVector real;

    public VectorIcon(ImageVector real) {
        this.real = real;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VectorIcon && real.equals(((VectorIcon) other).real);
    }

    @Override
    public int hashCode() {
        return real.hashCode();
    }
}
