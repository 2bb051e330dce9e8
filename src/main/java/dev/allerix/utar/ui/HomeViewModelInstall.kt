/*
 * Runs the pack install while feeding phase labels and fractions into the UI state, then logs the
 * outcome, stores an install record and publishes the new pack in the state. Any failure is logged
 * and shown as an error instead, and the busy flag is cleared in both cases.
 */
package dev.allerix.utar.ui

import android.net.Uri

import dev.allerix.utar.runtime.RunnerPrefs
import dev.allerix.utar.runtime.SessionLog

import kotlinx.coroutines.flow.update

/** Run the install, exposing progress, then record it and refresh the UI state. */
internal suspend fun HomeViewModel.install(uri: Uri, displayName: String?) {
    fun progress(phase: String, fraction: Float) =
        _state.update { it.copy(fraction = fraction, detail = phase) }
    try {
        val outcome = installer.install(uri, displayName) { phase, fraction -> progress(phase, fraction) }
        SessionLog.mark(
            "Install succeeded: ${outcome.sourceName}, ${outcome.sizeBytes} bytes, " +
                "${outcome.patchedCount} config(s) patched, ${outcome.entryCount} entries",
        )
        // Stores the source name, size, current time in milliseconds and patched count before the
        // UI state changes.
        prefs.recordInstall(
            RunnerPrefs.InstallRecord(
                outcome.sourceName,
                outcome.sizeBytes,
                System.currentTimeMillis(),
                outcome.patchedCount,
            ),
        )
        val finalNotice =
            buildString {
                append("Installed ${outcome.entryCount} files into private storage.")
                // The rebuild sentence is added only when at least one config was patched, so 40
                // entries with 0 patched give just the install line.
                if (outcome.patchedCount > 0) {
                    append(" Rebuilt ${outcome.patchedCount} extension config(s) for Android.")
                }
            }
        _state.update {
            it.copy(
                busy = false,
                installed = outcome.packFile,
                sourceName = outcome.sourceName,
                packSizeBytes = outcome.sizeBytes,
                patchedExtensionCount = outcome.patchedCount,
                fraction = 1f,
                detail = "",
                notice = finalNotice,
            )
        }
    } catch (cause: Throwable) {
        SessionLog.e("Install failed", cause)
        // When the exception has no message, its simple class name is shown instead.
        _state.update {
            it.copy(
                busy = false,
                detail = "",
                error = cause.message ?: cause.javaClass.simpleName,
            )
        }
    }
}
