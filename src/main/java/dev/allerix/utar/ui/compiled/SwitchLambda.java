/* The app's capture-free composable blocks of HomeScreen and the screens (an R8-merged lambda class): 2 = about icon, 7 = empty content, 8 = check icon. */
package dev.allerix.utar.ui.compiled;

import kotlin.jvm.functions.Function2;

import unnamed.Composer;

public final class SwitchLambda implements Function2<Object, Object, Object> {
    private final int variant;

    public SwitchLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        switch (variant) {
            case 2: return ComposableSingletons$HomeScreenKt.aboutLabel((Composer) composer, (Integer) changed);
            case 7: return ComposableSingletons$ScreensKt.emptyContent((Composer) composer, (Integer) changed);
            case 8: return ComposableSingletons$ScreensKt.placeholderIcon((Composer) composer, (Integer) changed);
            default: throw new IllegalArgumentException("variant " + variant);
        }
    }
}
