/* The app's stage-text block of HomeScreen's AnimatedContent (an R8 lambda class): the label, centred. */
package dev.allerix.utar.ui.compiled;

import kotlin.jvm.functions.Function4;

import unnamed.Composer;
import unnamed.LayoutScope;

public final class TitledLambda implements Function4<Object, Object, Object, Object, Object> {
    @Override
    public Object invoke(Object scope, Object label, Object composer, Object changed) {
        return ComposableSingletons$HomeScreenKt.titledLabel((LayoutScope) scope, (String) label, (Composer) composer, (Integer) changed);
    }
}
