/*
 * Stand-in for a merged holder of androidx material3 functions (R8's name): f = WideNavigationRail,
 * g = WideNavigationRailItem (collapsed rail). Placeholder arguments were defaulted at every call;
 * change bits move to the bridge's slots.
 */
package unnamed;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class su {
    /** The cached Icons.Filled.PlayArrow (HomeAndInfoParts.kt builds it on first use). */
    public static q60 f;

    private su() {}

    /** Icons.Filled.SportsEsports (the hero card's badge). */
    public static q60 r() {
        return new q60(androidx.compose.material.icons.filled.SportsEsportsKt.getSportsEsports(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }


    public static void f(xi0 modifier, Object state, Object shape, Object colors, Object header, Object windowInsets, Object arrangement,
            ComposableContent content, l30 composer, int changed) {
        ComposeCalls.wideNavigationRail(ui0.real(modifier), (kotlin.jvm.functions.Function2) content, composer, Flags.keep(changed, 0, 0) | Flags.move(changed, 8, 1));
    }

    public static void g(boolean selected, w00 onClick, ComposableContent icon, ComposableContent label, Object modifier, boolean enabled,
            Object colors, Object interactionSource, l30 composer, int changed) {
        ComposeCalls.wideNavigationRailItem(selected, (kotlin.jvm.functions.Function0) onClick, (kotlin.jvm.functions.Function2) icon, (kotlin.jvm.functions.Function2) label, composer, changed & 0x1fff);
    }
}
