/*
 * Enumerates named control groups, each carrying a fixed lowercase key string exposed through
 * getKey; the entry list is built once from values() and shared by every getEntries call.
 */
package dev.allerix.utar.runtime;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ControlGroup {
    Toggles("toggles"),
    Escape("escape"),
    Movement("movement"),
    Actions("actions"),
    Arrows("arrows"),
    Action1("action_1"),
    Action2("action_2"),
    Action3("action_3"),
    Space("space"),
    ArrowLeft("arrow_left"),
    ArrowUp("arrow_up"),
    ArrowDown("arrow_down"),
    ArrowRight("arrow_right");

    /**
     * Built once at class initialization from values(), so it holds all thirteen constants.
     */
    private static final EnumEntries<ControlGroup> $ENTRIES = EnumEntriesKt.enumEntries(values());

    ControlGroup(@NotNull String key) {
        this.key = key;
    }

    public static final @NotNull EnumEntries<ControlGroup> getEntries() { return $ENTRIES; }
    private final @NotNull String key;

    public final @NotNull String getKey() {
        return this.key;
    }
}
