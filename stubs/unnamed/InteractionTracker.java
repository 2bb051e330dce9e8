/* Stand-in for a renamed androidx Compose foundation class (MutableInteractionSource()): hands on to a real one. */
package unnamed;

import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.InteractionSourceKt;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class InteractionTracker implements MutableInteractionSource {
    private final MutableInteractionSource real = InteractionSourceKt.MutableInteractionSource();

    @Override
    public Flow<Interaction> getInteractions() {
        return real.getInteractions();
    }

    @Override
    public Object emit(Interaction interaction, Continuation<? super kotlin.Unit> continuation) {
        return real.emit(interaction, continuation);
    }

    @Override
    public boolean tryEmit(Interaction interaction) {
        return real.tryEmit(interaction);
    }
}
