/* Stand-in for a renamed androidx Compose ui function (Composer.materialize(modifier), R8's name; materializeModifier is its current form). */
package unnamed;

import androidx.compose.ui.ComposedModifierKt;

public final class cn1 {
    private cn1() {}

    public static xi0 v(l30 composer, xi0 modifier) {
        return new ui0(ComposedModifierKt.materializeModifier(composer, ui0.real(modifier)));
    }
}
