/* The app's content block of ComponentsKt.InfoCard's surface (an R8-merged lambda class; variant 1). */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ClipShape;
import unnamed.ComposerHandle;
import unnamed.VectorIcon;

/**
 * Captures the card's icon, shape and text so that each invoke can call infoCardBodyEntry with the
 * composer it receives.
 */
public final class InfoCardContentLambda implements Function2<Object, Object, Object> {
    private final VectorIcon icon;
    private final ClipShape shape;
    private final String text;

    public InfoCardContentLambda(VectorIcon icon, ClipShape shape, String text, int variant) {
        this.icon = icon;
        this.shape = shape;
        this.text = text;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The order here is icon, shape, text, which differs from the constructor's order, so
        // changing either signature needs care. The casts throw ClassCastException if the
        // arguments have other runtime types.
        return ComponentsKt.infoCardBodyEntry(icon, shape, text, (ComposerHandle) composer, (Integer) changed);
    }
}
