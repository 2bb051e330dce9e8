/* Stand-in for a renamed androidx Compose foundation-layout class (LayoutWeightElement, the Row/Column weight modifier). */
package unnamed;

import androidx.compose.foundation.layout.LayoutWeightElement;

public final class WeightModifier extends ui0 {
    public WeightModifier(float weight, boolean fill) {
        super(new LayoutWeightElement(weight, fill));
    }
}
