/* The app's item click handlers of the bottom bar (1) and the rail (0) (an R8-merged lambda class): select the destination. */
package dev.allerix.utar.ui;

import unnamed.w00;
import unnamed.y00;

public final class SelectCallback implements w00 {
    private final int variant;
    private final y00 onSelect;
    private final Destination destination;

    public SelectCallback(int variant, y00 onSelect, Destination destination) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.destination = destination;
    }

    @Override
    public Object invoke() {
        return variant == 1
                ? NavigationKt.onBottomBarItemSelected(onSelect, destination)
                : NavigationKt.onRailItemSelected(onSelect, destination);
    }
}
