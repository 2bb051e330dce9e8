/* The app's item icon blocks of the bottom bar (1) and the rail (0) (an R8-merged lambda class). */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ij;

/**
 * One class serves two call sites. The variant value picks the target function, and selected and
 * destination are captured at construction and passed through unchanged on each invoke.
 */
public final class IconCallback implements Function2<Object, Object, Object> {
    private final boolean selected;
    private final Destination destination;
    private final int variant;

    public IconCallback(boolean selected, Destination destination, int variant) {
        this.selected = selected;
        this.destination = destination;
        this.variant = variant;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Only variant 1 routes to bottomBarItemIcon, and any other value routes to railItemIcon.
        // The casts throw ClassCastException if the arguments have other runtime types.
        return variant == 1
                ? NavigationKt.bottomBarItemIcon(selected, destination, (ij) composer, (Integer) changed)
                : NavigationKt.railItemIcon(selected, destination, (ij) composer, (Integer) changed);
    }
}
