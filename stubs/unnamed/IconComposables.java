/* Stand-in for a renamed androidx material3 function (Icon(imageVector, contentDescription, modifier, tint)); see k60. */
package unnamed;

public final class IconComposables {
    private IconComposables() {}

    public static void icon(VectorIcon icon, String contentDescription, ModifierChain modifier, long tint, ComposerEngine composer,
            int changed, int defaults) {
        ComposeCalls.icon(icon.real, contentDescription, ui0.real(modifier), tint, composer, changed, defaults);
    }
}
