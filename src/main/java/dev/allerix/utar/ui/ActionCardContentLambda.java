/* The app's content block of ComponentsKt.ActionCard's card (an R8-merged lambda class; ColumnScope receiver). */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function3;

import unnamed.ClipShape;
import unnamed.ComposerHandle;
import unnamed.LayoutScope;
import unnamed.VectorIcon;

public final class ActionCardContentLambda implements Function3<Object, Object, Object, Object> {
    /**
     * These four values are fixed at construction and passed to actionCardContent on each invoke,
     * so every call draws the card from the same icon, shape, text and subtitle.
     */
    private final VectorIcon icon;
    private final ClipShape shape;
    private final String text;
    private final String subtitle;

    public ActionCardContentLambda(VectorIcon icon, ClipShape shape, String text, String subtitle) {
        this.icon = icon;
        this.shape = shape;
        this.text = text;
        this.subtitle = subtitle;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // A non-null scope that isn't a LayoutScope, or a composer that isn't a ComposerHandle,
        // fails its cast with ClassCastException.
        return ComponentsKt.actionCardContent(icon, shape, text, subtitle, (LayoutScope) scope, (ComposerHandle) composer, (Integer) changed);
    }
}
