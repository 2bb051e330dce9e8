/* The app's restart block of ComponentsKt.ScreenHeader (an R8-merged lambda class). */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ComposerHandle;
import unnamed.ModifierChain;

/**
 * Holds one ScreenHeader call's title, subtitle, modifier, changed and defaults so it can be
 * replayed with another composer. It has no variant field, so it always targets screenHeaderEntry.
 */
public final class ScreenHeaderRecompose implements Function2<Object, Object, Object> {
    private final String title;
    private final String subtitle;
    private final ModifierChain modifier;
    private final int changed;
    private final int defaults;

    public ScreenHeaderRecompose(String title, String subtitle, ModifierChain modifier, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // The stored fields go first in constructor order, then the composer cast to
        // ComposerHandle and force cast to Integer. Other runtime types throw ClassCastException.
        return ComponentsKt.screenHeaderEntry(title, subtitle, modifier, changed, defaults, (ComposerHandle) composer, (Integer) force);
    }
}
