/* The app's restart block of ComponentsKt.InfoCard (an R8-merged lambda class; variant 0). */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ClipShape;
import unnamed.ComposerHandle;
import unnamed.ModifierChain;
import unnamed.VectorIcon;

/**
 * Holds every argument of one InfoCard call, plus its changed and defaults values, so the same
 * call can be replayed later with another composer.
 */
public final class InfoCardRecompose implements Function2<Object, Object, Object> {
    private final VectorIcon icon;
    private final String text;
    private final ClipShape shape;
    private final ModifierChain modifier;
    private final int changed;
    private final int defaults;

    /**
     * Constructor order is icon, text, shape, modifier, and invoke passes them in that same order.
     */
    public InfoCardRecompose(VectorIcon icon, String text, ClipShape shape, ModifierChain modifier, int changed, int defaults, int variant) {
        this.icon = icon;
        this.text = text;
        this.shape = shape;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // The stored changed value is passed as it was captured, and the force argument is passed
        // separately after the composer. It is not merged into changed here.
        return ComponentsKt.infoCardRecomposeEntry(icon, text, shape, modifier, changed, defaults, (ComposerHandle) composer, (Integer) force);
    }
}
