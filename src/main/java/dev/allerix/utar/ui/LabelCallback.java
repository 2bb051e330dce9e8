/* The app's item label blocks of the bottom bar (1) and the rail (0) (an R8-merged lambda class). */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ij;

public final class LabelCallback implements Function2<Object, Object, Object> {
    private final Destination destination;
    private final int variant;

    public LabelCallback(Destination destination, int variant) {
        this.destination = destination;
        this.variant = variant;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return variant == 1
                ? NavigationKt.bottomBarItemLabel(destination, (ij) composer, (Integer) changed)
                : NavigationKt.railItemLabel(destination, (ij) composer, (Integer) changed);
    }
}
