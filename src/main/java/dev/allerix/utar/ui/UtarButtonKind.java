/*
 * Lists three button styles and exposes their constants as a list built once from values().
 */
package dev.allerix.utar.ui;

import unnamed.EnumEntryList;
import unnamed.XmlAttrs;

public enum UtarButtonKind {
    Filled,
    Tonal,
    Outlined;

    private static final EnumEntryList ENTRIES = XmlAttrs.entriesOf(values());

    public static EnumEntryList getEntries() {
        return ENTRIES;
    }
}
