/*
 * Stand-in for a merged holder of androidx material3 functions (R8's name): i = ShortNavigationBar,
 * j = ShortNavigationBarItem. The colour, insets and other arguments R8 left as placeholders were
 * defaulted at every call; the content's change bits move to the bridge's slot.
 */
package unnamed;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class lu {
    /** Cached icons: GridOn (a) and LightMode (c). */
    public static q60 a;
    public static q60 c;

    private lu() {}


    public static void i(xi0 modifier, long containerColor, long contentColor, Object windowInsets, ComposableContent content, l30 composer,
            int changed) {
        ComposeCalls.shortNavigationBar(ui0.real(modifier), (kotlin.jvm.functions.Function2) content, composer, Flags.keep(changed, 0, 0) | Flags.move(changed, 5, 1));
    }

    public static void j(boolean selected, w00 onClick, ComposableContent icon, ComposableContent label, Object modifier, boolean enabled,
            Object colors, l30 composer, int changed) {
        ComposeCalls.shortNavigationBarItem(selected, (kotlin.jvm.functions.Function0) onClick, (kotlin.jvm.functions.Function2) icon, (kotlin.jvm.functions.Function2) label, composer, changed & 0x1fff);
    }
}
