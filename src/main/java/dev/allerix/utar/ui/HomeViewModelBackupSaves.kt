/*
 * Runs a save backup while streaming labels and fractions into the UI state, then clears the busy
 * flag and posts a size notice or an error.
 */
package dev.allerix.utar.ui

import android.net.Uri

import dev.allerix.utar.runtime.SessionLog

import java.util.Locale

import kotlinx.coroutines.flow.update

/** Run the save backup, exposing progress, then report the result in the UI state. */
internal suspend fun HomeViewModel.backupSaves(uri: Uri) {
    fun progress(label: String, fraction: Float) =
        _state.update { it.copy(fraction = fraction, detail = label) }
    try {
        val bytes = saveBackup.backup(uri) { label, fraction -> progress(label, fraction) }
        // For example, 5,242,880 bytes gives 5.0 MB, and the US locale keeps the decimal point a
        // dot.
        val mb = bytes.toDouble() / (1024.0 * 1024.0)
        _state.update {
            it.copy(
                busy = false,
                fraction = 1f,
                detail = "",
                notice = "Saves backed up (${"%.1f".format(Locale.US, mb)} MB).",
            )
        }
    } catch (cause: Throwable) {
        SessionLog.e("Save backup failed", cause)
        // A failure keeps the last fraction and uses a fixed message when the exception has none.
        _state.update {
            it.copy(
                busy = false,
                detail = "",
                error = cause.message ?: "Save backup failed.",
            )
        }
    }
}
