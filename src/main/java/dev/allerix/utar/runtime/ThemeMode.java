/*
 * Lists the app's theme modes and resolves a stored name to one, falling back to System for any
 * name that matches no constant.
 */
package dev.allerix.utar.runtime;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum ThemeMode {
    /**
     * Inside this enum the simple name System refers to this constant, so java.lang.System must be
     * written out in full here.
     */
    System,
    Light,
    Dark;

    private static final EnumEntries<ThemeMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    public static final @NotNull EnumEntries<ThemeMode> getEntries() { return $ENTRIES; }

    public static final class Companion {
        private Companion() {}

        /** Returns the mode with the given name, falling back to System. */
        public static final @NotNull ThemeMode fromName(@Nullable String name) {
            Iterator iterator = ThemeMode.getEntries().iterator();
            while (iterator.hasNext()) {
                ThemeMode mode = (ThemeMode) iterator.next();
                // Matches the constant name, e.g. "Dark".
                if (Intrinsics.areEqual(mode.name(), name)) {
                    return mode;
                }
            }
            return ThemeMode.System;
        }
    }
}
