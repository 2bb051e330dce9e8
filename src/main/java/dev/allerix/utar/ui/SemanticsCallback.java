/* The app's offset block of the rail (an R8-merged lambda class; variant 14): NavigationKt.fixedRailWidth. */
package dev.allerix.utar.ui;

import unnamed.DensityValue;
import unnamed.y00;

public final class SemanticsCallback implements y00 {
    public SemanticsCallback(int variant, byte unused) {
    }

    @Override
    public Object invoke(Object density) {
        return NavigationKt.fixedRailWidth((DensityValue) density);
    }
}
