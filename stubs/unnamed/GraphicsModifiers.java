/* Stand-in for a merged holder of library helpers: Modifier.background(color, shape) and listOf(vararg). */
package unnamed;

import java.util.List;

public final class GraphicsModifiers {
    private GraphicsModifiers() {}

    public static ModifierChain background(ModifierChain modifier, long color, ClipShape shape) {
        return new ui0(ComposeCalls.background(ui0.real(modifier), color, shape));
    }

    public static List<PolygonVertex> listOf(PolygonVertex[] items) {
        return kotlin.collections.ArraysKt.asList(items);
    }
}
