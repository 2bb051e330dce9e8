/* Stand-in for a renamed androidx Compose foundation-layout class (Arrangement.SpacedAligned, i.e. Arrangement.spacedBy(space)). */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;

public final class SpacedArrangement {
    final Arrangement.HorizontalOrVertical real;

    /** rtlMirror and the alignment lambda are those of spacedBy(space). */
    public SpacedArrangement(float space, boolean rtlMirror, SpacingSupport alignment) {
        real = ComposeCalls.spacedBy(space);
    }
}
