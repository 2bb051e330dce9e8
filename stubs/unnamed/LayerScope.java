/* Stand-in for a renamed androidx Compose ui class (ReusableGraphicsLayerScope): wraps the real scope. */
package unnamed;

import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class LayerScope implements LayerBlockScope {
    private final GraphicsLayerScope real;

    LayerScope(GraphicsLayerScope real) {
        this.real = real;
    }

    public void setRotation(float degrees) {
        real.setRotationZ(degrees);
    }
}
