/*
 * Holds the app-wide theme choices (mode, dynamic-color flag and accent) in three state holders
 * that UtarTheme reads. Defaults are System, true and Terracotta until init copies the saved
 * values from RunnerPrefs. The update methods write the prefs first and then the in-memory state,
 * while the plain setters change only the state.
 */
package dev.allerix.utar.ui;

import dev.allerix.utar.runtime.LauncherColorTheme;
import dev.allerix.utar.runtime.RunnerPrefs;
import dev.allerix.utar.runtime.ThemeMode;

import unnamed.StateFactories;
import unnamed.StateHolder;

public final class ThemeState {
    public static final int $stable = 0;
    public static final ThemeState INSTANCE;
    private static final StateHolder themeModeState;
    private static final StateHolder useDynamicColorState;
    private static final StateHolder colorThemeState;

    static {
        INSTANCE = new ThemeState();
        themeModeState = StateFactories.lazy(ThemeMode.System);
        useDynamicColorState = StateFactories.lazy(Boolean.valueOf(true));
        colorThemeState = StateFactories.lazy(LauncherColorTheme.Terracotta);
    }

    private ThemeState() {
    }

    public final LauncherColorTheme getColorTheme() {
        return (LauncherColorTheme) ThemeState.colorThemeState.getValue();
    }

    public final ThemeMode getThemeMode() {
        return (ThemeMode) ThemeState.themeModeState.getValue();
    }

    public final boolean getUseDynamicColor() {
        return ((Boolean) ThemeState.useDynamicColorState.getValue()).booleanValue();
    }

    public final void init(RunnerPrefs prefs) {
        this.setThemeMode(prefs.getThemeMode());
        this.setUseDynamicColor(prefs.getUseDynamicColor());
        this.setColorTheme(prefs.getColorTheme());
    }

    public final void setColorTheme(LauncherColorTheme value) {
        ThemeState.colorThemeState.setValue(value);
    }

    public final void setThemeMode(ThemeMode value) {
        ThemeState.themeModeState.setValue(value);
    }

    public final void setUseDynamicColor(boolean value) {
        ThemeState.useDynamicColorState.setValue(Boolean.valueOf(value));
    }

    public final void updateColorTheme(LauncherColorTheme theme, RunnerPrefs prefs) {
        prefs.setColorTheme(theme);
        // Choosing an accent turns dynamic color off, because UtarTheme applies the accent only
        // when dynamic color is off or the device is below API 31.
        prefs.setUseDynamicColor(false);
        this.setColorTheme(theme);
        this.setUseDynamicColor(false);
    }

    public final void updateThemeMode(ThemeMode mode, RunnerPrefs prefs) {
        prefs.setThemeMode(mode);
        this.setThemeMode(mode);
    }

    public final void updateUseDynamicColor(boolean dynamic, RunnerPrefs prefs) {
        prefs.setUseDynamicColor(dynamic);
        this.setUseDynamicColor(dynamic);
    }
}
