/* The app's content block of ComponentsKt.StatTile's surface (an R8-merged lambda class). */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ClipShape;
import unnamed.ComposerHandle;
import unnamed.VectorIcon;

/**
 * Captures a tile's icon, shape, value and label, so the surface can call it later with only a
 * composer and change bits.
 */
public final class StatTileContentLambda implements Function2<Object, Object, Object> {
    private final VectorIcon icon;
    private final ClipShape shape;
    private final String value;
    private final String label;

    public StatTileContentLambda(VectorIcon icon, ClipShape shape, String value, String label) {
        this.icon = icon;
        this.shape = shape;
        this.value = value;
        this.label = label;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Both arguments arrive untyped and are cast here, so anything other than a ComposerHandle
        // and an Integer fails with ClassCastException before statTileEntry runs.
        return ComponentsKt.statTileEntry(icon, shape, value, label, (ComposerHandle) composer, (Integer) changed);
    }
}
