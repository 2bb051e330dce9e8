/* Stand-in for a renamed androidx Compose foundation-layout function (Spacer(modifier)). */
package unnamed;

import androidx.compose.foundation.layout.SpacerKt;

public final class Spacers {
    private Spacers() {}

    public static void spacer(ComposerEngine composer, ModifierChain modifier) {
        SpacerKt.Spacer(ui0.real(modifier), composer, 0);
    }
}
