/* The app's restart blocks of the bottom bar (0) and the rail (1) (an R8-merged lambda class). */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ij;
import unnamed.xi0;
import unnamed.y00;

/**
 * Replays a bottom bar or rail call from stored arguments. current, onSelect, modifier, changed
 * and defaults are captured once and reused on every invoke.
 */
public final class RecomposeCallback implements Function2<Object, Object, Object> {
    private final Destination current;
    private final y00 onSelect;
    private final xi0 modifier;
    private final int changed;
    private final int defaults;
    private final int variant;

    /**
     * The variant numbering is the reverse of IconCallback's: 0 selects the bottom bar here and 1
     * the rail.
     */
    public RecomposeCallback(Destination current, y00 onSelect, xi0 modifier, int changed, int defaults, int variant) {
        this.current = current;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.variant = variant;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // Only variant 0 goes to restartBottomBar, and every other value, including 1, goes to
        // restartNavigationRail. force is passed after the composer, separate from the stored
        // changed.
        return variant == 0
                ? NavigationKt.restartBottomBar(current, onSelect, modifier, changed, defaults, (ij) composer, (Integer) force)
                : NavigationKt.restartNavigationRail(current, onSelect, modifier, changed, defaults, (ij) composer, (Integer) force);
    }
}
