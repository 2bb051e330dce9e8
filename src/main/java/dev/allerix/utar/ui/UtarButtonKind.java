/*
 * Lists three button styles and exposes their constants as a list built once from values().
 */
package dev.allerix.utar.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UtarButtonKind {
    Filled,
    Tonal,
    Outlined;

    private static final EnumEntries<UtarButtonKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UtarButtonKind> getEntries() {
        return ENTRIES;
    }
}
