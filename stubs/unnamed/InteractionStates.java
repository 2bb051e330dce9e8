/* Stand-in for a renamed androidx Compose foundation function (InteractionSource.collectIsPressedAsState()). */
package unnamed;

import androidx.compose.foundation.interaction.PressInteractionKt;
import androidx.compose.runtime.State;

public final class InteractionStates {
    private InteractionStates() {}

    public static ValueState pressedState(InteractionTracker source, ComposerEngine composer, int changed) {
        State<Boolean> state = PressInteractionKt.collectIsPressedAsState(source, composer, changed);
        return state::getValue;
    }
}
