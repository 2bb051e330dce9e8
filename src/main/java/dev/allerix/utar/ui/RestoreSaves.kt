/*
 * Restores save files from the given URI through saveBackup, streaming progress into the state. It
 * ends with restoring cleared and either a count notice or an error.
 */
package dev.allerix.utar.ui

import android.net.Uri
import dev.allerix.utar.runtime.SessionLog
import kotlinx.coroutines.flow.update

/**
 * Restores the saves from [uri], reporting the restored count or the error via model state.
 */
internal suspend fun HomeViewModel.restoreSaves(uri: Uri) {
    try {
        val count = saveBackup.restore(uri) { message, fraction ->
            _state.update { it.copy(progress = fraction, progressMessage = message) }
        }
        _state.update {
            it.copy(
                restoring = false,
                progress = 1f,
                progressMessage = "",
                notice = "Restored $count save file(s).",
            )
        }
    } catch (t: Throwable) {
        // Any throwable, including one from the progress callback, lands here; progress stays
        // where it stopped.
        SessionLog.e("Save restore failed", t)
        _state.update {
            it.copy(restoring = false, progressMessage = "", error = t.message ?: "Save restore failed.")
        }
    }
}
