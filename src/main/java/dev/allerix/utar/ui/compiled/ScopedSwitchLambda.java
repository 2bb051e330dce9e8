/* The app's capture-free button contents of the game overlay (an R8-merged lambda class): 3 = Done, 4 = Reset layout. */
package dev.allerix.utar.ui.compiled;

import kotlin.jvm.functions.Function3;

import unnamed.Composer;
import unnamed.ScreenReceiver;

/**
 * One class serves two button contents. The final variant field, chosen at construction, decides
 * which body runs on every call.
 */
public final class ScopedSwitchLambda implements Function3<Object, Object, Object, Object> {
    private final int variant;

    public ScopedSwitchLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        switch (variant) {
            case 3: return ComposableSingletons$GameOverlayKt.doneButton((ScreenReceiver) scope, (Composer) composer, (Integer) changed);
            case 4: return ComposableSingletons$GameOverlayKt.resetLayoutLabel((ScreenReceiver) scope, (Composer) composer, (Integer) changed);
            // A variant other than 3 or 4 is not caught at construction; it throws only when
            // invoke is first called.
            default: throw new IllegalArgumentException("variant " + variant);
        }
    }
}
