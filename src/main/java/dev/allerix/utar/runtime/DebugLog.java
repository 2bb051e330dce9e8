/*
 * Writes a timing message to the Android debug log under the UTAR-Timing tag and records the same
 * text, prefixed with "TIMING ", in SessionLog, so both logs carry each measurement.
 */
package dev.allerix.utar.runtime;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

public final class DebugLog {
    private DebugLog() {}

    public final void timing(@NotNull String message) {
        Log.d(TAG, message);
        SessionLog.INSTANCE.mark("TIMING " + message);
    }
    public static final int $stable = 0;
    public static final @NotNull DebugLog INSTANCE = new DebugLog();
    private static final String TAG = "UTAR-Timing";
}
