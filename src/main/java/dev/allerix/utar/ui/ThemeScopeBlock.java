/* The app's restart block for ThemeKt.UtarTheme (an R8-merged lambda class): reruns UtarTheme with the captured content and flags. */
package dev.allerix.utar.ui;

import kotlin.jvm.functions.Function2;

import unnamed.ComposableContent;
import unnamed.ComposerApi;

public final class ThemeScopeBlock implements Function2<Object, Object, Object> {
    private final int changed;
    private final ComposableContent content;

    public ThemeScopeBlock(int changed, ComposableContent content) {
        this.changed = changed;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        return ThemeKt.invokeUtarTheme(content, changed, (ComposerApi) composer, (Integer) force);
    }
}
