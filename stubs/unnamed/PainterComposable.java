/* Stand-in for a renamed androidx material3 function (Icon(imageVector, contentDescription, modifier, tint)); see k60. */
package unnamed;

public final class PainterComposable {
    private PainterComposable() {}

    public static void Icon(VectorIcon icon, String contentDescription, Object modifier, long tint, Composer composer, int changed,
            int defaults) {
        ComposeCalls.icon(icon.real, contentDescription, ui0.real(modifier), tint, composer, changed, defaults);
    }
}
