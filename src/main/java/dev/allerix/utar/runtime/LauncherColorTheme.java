/*
 * Lists the launcher's color themes and resolves a stored name back to one of them. The lookup
 * compares each constant's name and never fails, so a stale or unknown saved value still yields a
 * usable theme.
 */
package dev.allerix.utar.runtime;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum LauncherColorTheme {
    Terracotta,
    Ocean,
    Forest,
    Violet,
    Rose;

    private static final EnumEntries<LauncherColorTheme> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();

    public static final @NotNull EnumEntries<LauncherColorTheme> getEntries() { return $ENTRIES; }

    public static final class Companion {
        private Companion() {}

        /** Returns the theme with the given name, falling back to Terracotta. */
        public static final @NotNull LauncherColorTheme fromName(@Nullable String name) {
            Iterator iterator = LauncherColorTheme.getEntries().iterator();
            while (iterator.hasNext()) {
                LauncherColorTheme theme = (LauncherColorTheme) iterator.next();
                // Matching is against the constant name, e.g. "Ocean".
                if (Intrinsics.areEqual(theme.name(), name)) {
                    return theme;
                }
            }
            return LauncherColorTheme.Terracotta;
        }
    }
}
