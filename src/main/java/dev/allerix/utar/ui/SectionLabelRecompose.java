/* The app's restart block of ComponentsKt.SectionLabel (an R8-merged lambda class; variant 0). */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ComposerHandle;
import unnamed.ModifierChain;

/**
 * Follows the same replay pattern as ScreenHeaderRecompose, with a single text instead of title
 * and subtitle.
 */
public final class SectionLabelRecompose implements Function2<Object, Object, Object> {
    private final String text;
    private final ModifierChain modifier;
    private final int changed;
    private final int defaults;

    public SectionLabelRecompose(String text, ModifierChain modifier, int changed, int defaults, int variant) {
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // Each invoke passes the stored text, modifier, changed and defaults with the cast
        // composer and force, and it returns whatever sectionLabelEntry returns.
        return ComponentsKt.sectionLabelEntry(text, modifier, changed, defaults, (ComposerHandle) composer, (Integer) force);
    }
}
