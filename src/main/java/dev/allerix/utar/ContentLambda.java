/* The app's composable blocks of MainActivity (an R8-merged lambda class): 0 = themed root, 1 = background surface, 2 = home or the integrity message. */
package dev.allerix.utar;

import kotlin.jvm.functions.Function2;

import unnamed.Composer;

public final class ContentLambda implements Function2<Object, Object, Object> {
    private final String message;
    private final MainActivity activity;
    /**
     * Picks which MainActivity block invoke runs; message and activity go unchanged to whichever
     * block it is.
     */
    private final int variant;

    public ContentLambda(String message, MainActivity activity, int variant) {
        this.message = message;
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Values 0 and 1 pick the themed root and the background surface, and every other value,
        // negative ones included, falls through to homeOrSplash. A composer of another type or a
        // changed that isn't an Integer fails its cast with ClassCastException.
        switch (variant) {
            case 0: return MainActivity.themedRoot(message, activity, (Composer) composer, (Integer) changed);
            case 1: return MainActivity.backgroundSurface(message, activity, (Composer) composer, (Integer) changed);
            default: return MainActivity.homeOrSplash(message, activity, (Composer) composer, (Integer) changed);
        }
    }
}
