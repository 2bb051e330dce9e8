/* Stand-in for a renamed androidx Compose ui class (vector PathBuilder): collects PathNodes. */
package unnamed;

import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;

public final class PathBuilder {
    public final ArrayList<PathNode> nodes = new ArrayList<>(32);

    /** The int is an R8 leftover (ignored). */
    public PathBuilder(int unused) {
    }

    public void moveTo(float x, float y) { nodes.add(new PathNode.MoveTo(x, y)); }

    public void lineTo(float x, float y) { nodes.add(new PathNode.LineTo(x, y)); }

    public void horizontalLineToRelative(float dx) { nodes.add(new PathNode.RelativeHorizontalTo(dx)); }

    public void verticalLineToRelative(float dy) { nodes.add(new PathNode.RelativeVerticalTo(dy)); }

    public void close() { nodes.add(PathNode.Close.INSTANCE); }
}
