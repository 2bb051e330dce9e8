/* The app's restart block of ComponentsKt.UtarButton (an R8-merged lambda class). */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ClickAction;
import unnamed.ComposerHandle;
import unnamed.ModifierChain;
import unnamed.VectorIcon;

/**
 * Holds every argument of one button call, along with its change and default bits, so the same
 * call can be replayed with a fresh composer.
 */
public final class UtarButtonRecomposer implements Function2<Object, Object, Object> {
    private final String text;
    private final VectorIcon icon;
    private final ClickAction onClick;
    private final ModifierChain modifier;
    private final boolean enabled;
    private final UtarButtonKind kind;
    private final float height;
    /**
     * changed and defaults are stored as they were passed and are forwarded unchanged on each
     * replay; only the force value comes from the caller of invoke.
     */
    private final int changed;
    private final int defaults;

    public UtarButtonRecomposer(String text, VectorIcon icon, ClickAction onClick, ModifierChain modifier, boolean enabled,
            UtarButtonKind kind, float height, int changed, int defaults) {
        this.text = text;
        this.icon = icon;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.kind = kind;
        this.height = height;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // The arguments follow the constructor's order, with the composer and force appended last;
        // both are cast, so any other types fail with ClassCastException.
        return ComponentsKt.utarButtonEntry(text, icon, onClick, modifier, enabled, kind, height, changed, defaults,
                (ComposerHandle) composer, (Integer) force);
    }
}
