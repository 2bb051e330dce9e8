/* Stand-in for a renamed androidx material3 function (Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content)); R8 dropped the last two, always defaulted. */
package unnamed;

import kotlin.jvm.functions.Function2;

@SuppressWarnings("rawtypes")
public final class SurfaceContainer {
    private SurfaceContainer() {}

    public static void surface(ModifierChain modifier, ClipShape shape, long color, long contentColor, float tonalElevation,
            ComposableBlock content, ComposerEngine composer, int changed, int defaults) {
        ComposeCalls.surface(ui0.real(modifier), shape, color, contentColor, tonalElevation, 0f, null, (Function2) content, composer,
                changed, defaults);
    }
}
