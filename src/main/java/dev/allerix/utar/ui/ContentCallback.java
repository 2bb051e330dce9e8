/* The app's content blocks of the bottom bar (1) and the rail (0) (an R8-merged lambda class): emit the items for current. */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ij;
import unnamed.y00;

public final class ContentCallback implements Function2<Object, Object, Object> {
    private final int variant;
    private final y00 onSelect;
    private final Destination current;

    public ContentCallback(int variant, y00 onSelect, Destination current) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.current = current;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return variant == 1
                ? NavigationKt.bottomBarContent(current, onSelect, (ij) composer, (Integer) changed)
                : NavigationKt.navigationRailContent(current, onSelect, (ij) composer, (Integer) changed);
    }
}
