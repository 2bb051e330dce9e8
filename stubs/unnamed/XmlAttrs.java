/* Stand-in for a merged holder of library helpers: the cached Filled.Menu icon and the view tree's LifecycleOwner. */
package unnamed;

public final class XmlAttrs {
    /** Filled in by ComposableSingletons$GameOverlayKt$1 on first use. */
    public static ImageVector cachedIcon;

    private XmlAttrs() {}

    public static Object findOwner(android.view.View view) {
        return androidx.lifecycle.ViewTreeLifecycleOwner.get(view);
    }
}
