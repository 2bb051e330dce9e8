/*
 * Drives the home screen by keeping one immutable UiState in a StateFlow that the UI observes,
 * where every action builds a new copy of that state. Slow work such as installing the game pack,
 * importing a language mod, backing up or restoring saves and exporting the log runs in
 * viewModelScope, mostly on the IO dispatcher. Each of these jobs ends by clearing busy and
 * setting either notice or error. The busy and launching flags are checked before a job starts, so
 * a second request returns early while one is running. init loads the starting values from
 * RunnerPrefs (install record, language mod) and GameInstaller, then reads a scene preview from the
 * save files.
 */
package dev.allerix.utar.ui

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import dev.allerix.utar.core.GameInstaller
import dev.allerix.utar.core.LanguageModInstaller
import dev.allerix.utar.core.ProtectedStorage
import dev.allerix.utar.core.SaveBackup
import dev.allerix.utar.core.SavegameReader
import dev.allerix.utar.runtime.LogExport
import dev.allerix.utar.runtime.RunnerPrefs
import dev.allerix.utar.runtime.SessionLog
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * busy covers install, language mod import, backup and restore, while launching covers
     * launchGame, from the pack check to the end of the launch. Because this is a data class, equality compares
     * currentSaveThumbnail by array reference, so a newly read thumbnail with the same bytes still
     * counts as a new state.
     */
    data class UiState(
        val packFile: File? = null,
        val packName: String = "",
        val packSizeBytes: Long = 0,
        val patchedExtensionCount: Int = 0,
        val ready: Boolean = false,
        val storageChecked: Boolean = false,
        val busy: Boolean = false,
        val progress: Float = 0f,
        val progressMessage: String = "",
        val notice: String? = null,
        val error: String? = null,
        val launching: Boolean = false,
        val languageModFiles: Int = 0,
        val languageModName: String = "",
        val currentSceneKey: String = "",
        val currentSaveThumbnail: ByteArray? = null,
    )

    internal val prefs = RunnerPrefs(application)
    internal val installer = GameInstaller(application)
    private val saveBackup = SaveBackup(application)

    /**
     * All writes go through update, which applies the lambda to the latest value. Concurrent
     * coroutines that change different fields therefore do not overwrite each other's changes.
     */
    internal val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    init {
        viewModelScope.launch { startup(application) }
    }

    /**
     * Restores the last install record, the language mod and the current save preview into the UI state.
     */
    private suspend fun startup(application: Application) {
        // The migration runs before installedPack, so the validation and packFile below see
        // whatever the migration leaves in place.
        installer.migrateLegacyPack()
        val (record, pack, installedSize) = loadStartupRecord()
        val languagePack = LanguageModInstaller.encryptedPackFile(application)
        val languageModFiles = if (languagePack.isFile) {
            // When the pack file exists, the stored count is raised to at least 1, so a present pack
            // always counts as installed even if no count was saved.
            prefs.languageModFiles.coerceAtLeast(1)
        } else {
            0
        }
        // ready is true only for VALID, so both MISSING and CORRUPT leave the start action
        // unavailable until an install succeeds. The source name falls back from the record's file
        // name to the pack file's name, then to an empty string.
        _state.update {
            it.copy(
                packFile = installer.packFile(),
                packName = record?.fileName ?: pack.file?.name ?: "",
                packSizeBytes = installedSize,
                patchedExtensionCount = installer.patchedExtensionCount(),
                ready = pack.status == GameInstaller.PackValidation.VALID,
                storageChecked = true,
                languageModFiles = languageModFiles,
                languageModName = if (languageModFiles > 0) {
                    prefs.languageModName.ifBlank { languagePack.name }
                } else {
                    ""
                },
            )
        }
        // The crash recorded for the previous session is copied into the current log, so an
        // exported log still shows it.
        val crash = SessionLog.lastCrash
        if (crash != null) {
            SessionLog.mark("Previous session ended with a crash")
            SessionLog.w(crash)
        }
        // Only CORRUPT writes a warning; a missing pack is logged nothing here.
        when (pack.status) {
            GameInstaller.PackValidation.VALID -> Unit
            GameInstaller.PackValidation.MISSING -> Unit
            GameInstaller.PackValidation.CORRUPT ->
                SessionLog.w("Launcher: installed pack failed its header check.")
        }
        // refreshScene starts its own coroutine, so reading the save does not delay the state
        // set above.
        refreshScene()
    }

    /** Reads install + pack metadata without blocking the main thread. */
    private suspend fun loadStartupRecord(): Triple<RunnerPrefs.InstallRecord?, GameInstaller.InstalledPack, Long> =
        withContext(Dispatchers.IO) {
            val record = prefs.installRecord()
            val installed = installer.installedPack()
            val installedBytes = installer.installedPackBytes()
            // The order is record, installed pack, size, which the startup destructuring relies on.
            Triple(record, installed, installedBytes)
        }

    /** Why the wait for the game window ended. */
    internal enum class LaunchOutcome { READY, CRASHED, TIMED_OUT }

    /**
     * Waits until the game window is ready, the game process has died after
     * having been seen alive, or [LAUNCH_TIMEOUT_MS] elapses. The process
     * check uses [ActivityManager.getRunningAppProcesses].
     */
    internal suspend fun awaitGameWindow(context: Context, windowReady: Deferred<Unit>): LaunchOutcome {
        // Android names a private process of an app as the package name, a colon and a suffix, and
        // this string is compared exactly against that form.
        val processName = "${context.packageName}:godot"
        // elapsedRealtime is monotonic, so changes to the wall clock cannot shorten or extend the
        // wait.
        val deadline = SystemClock.elapsedRealtime() + LAUNCH_TIMEOUT_MS
        val started = SystemClock.elapsedRealtime()
        var seenAlive = false
        // Each pass waits up to POLL_MS for the window and then probes the process once, giving
        // about 300 passes within the five-minute bound. The deadline is checked only here, so the
        // timeout can land up to one poll plus one probe after it.
        while (SystemClock.elapsedRealtime() < deadline) {
            // withTimeoutOrNull yields null when POLL_MS runs out and Unit when the deferred has
            // completed. If the deferred completed with an exception, await rethrows it out of
            // this method.
            if (withTimeoutOrNull(POLL_MS) { windowReady.await() } != null) {
                SessionLog.mark("Launcher: game window ready (waited ${SystemClock.elapsedRealtime() - started}ms)")
                return LaunchOutcome.READY
            }
            // A process that was seen alive and is gone now has crashed.
            val alive = withContext(Dispatchers.IO) { isProcessAlive(context, processName) }
            // Until the process has been seen once, its absence only keeps the loop waiting for
            // the window or the deadline.
            if (alive) {
                seenAlive = true
            } else if (seenAlive) {
                SessionLog.mark("Launcher: game process crashed after ${SystemClock.elapsedRealtime() - started}ms")
                return LaunchOutcome.CRASHED
            }
        }
        SessionLog.mark("Launcher: game window timeout after ${SystemClock.elapsedRealtime() - started}ms")
        return LaunchOutcome.TIMED_OUT
    }

    /** Whether a process with the exact name is alive. */
    private fun isProcessAlive(context: Context, processName: String): Boolean = runCatching {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The list can be null, and comparing with true turns that case into false.
        am.runningAppProcesses?.any { it.processName == processName } == true
    }.getOrDefault(true) // a failed probe counts as alive, never as a crash

    /** Current scene read from the save file: its key plus the thumbnail
     *  bytes (null when not readable). */
    internal data class SavePreview(val sceneKey: String, val thumbnail: ByteArray?)

    /** Reads scene + thumbnail from an unencrypted save file. */
    @Throws(IOException::class)
    private fun previewOf(file: File): SavePreview {
        // A failure reading the scene key is not caught here and propagates to the caller, unlike
        // the thumbnail read below.
        val sceneKey = SavegameReader.currentSceneKey(file)
        // A failing thumbnail read leaves the preview without a thumbnail.
        val thumbnail = runCatching { SavegameReader.currentThumbnail(file) }
            .onFailure { SessionLog.w("Could not read the save thumbnail: ${it.message}") }
            .getOrNull()
        return SavePreview(sceneKey, thumbnail)
    }

    /**
     * Reads the scene + thumbnail from the newer of the plain and the
     * encrypted save; the plain save wins a tie. The encrypted save is
     * decrypted into a temporary file that is deleted afterwards.
     */
    private suspend fun readCurrentSave(): SavePreview = withContext(Dispatchers.IO) {
        val application = getApplication<Application>()
        val file = File(application.filesDir, "savegame.res")
        val cache = File(application.filesDir, "savegame.res.enc")
        // Example: if the plain save was modified at 1000 and the encrypted one at 2000, the
        // encrypted branch runs; at equal times, or with no encrypted file, the plain save is
        // read.
        when {
            file.isFile && (!cache.isFile || file.lastModified() >= cache.lastModified()) ->
                runCatching { previewOf(file) }.getOrElse {
                    SessionLog.w("Could not read the scene preview: ${it.message}")
                    SavePreview("", null)
                }
            // This case is reached only when the plain save is missing or older, so with no
            // encrypted save either there is nothing to show.
            !cache.isFile -> SavePreview("", null)
            else -> {
                // createTempFile gives each read its own name in cacheDir, so overlapping
                // refreshes do not share a file.
                val tmp = File.createTempFile("scene-read-", ".tmp", application.cacheDir)
                try {
                    ProtectedStorage.decryptFile(cache, tmp)
                    previewOf(tmp)
                } catch (t: Throwable) {
                    SessionLog.w("Could not read the scene preview: ${t.message}")
                    SavePreview("", null)
                } finally {
                    // Runs on success and on failure, so the decrypted copy is removed in both
                    // cases.
                    tmp.delete()
                }
            }
        }
    }

    /**
     * Runs a save backup while streaming labels and fractions into the UI state, then clears the busy
     * flag and posts a size notice or an error.
     */
    fun backupSaves(uri: Uri) {
        val current = _state.value
        // Once busy is set below, any further backup, restore, import or launch request returns at
        // its own check.
        if (current.busy || current.launching) return
        _state.update {
            it.copy(busy = true, progress = 0f, progressMessage = "Backing up saves", notice = null, error = null)
        }
        viewModelScope.launch {
            fun progress(label: String, fraction: Float) =
                _state.update { it.copy(progress = fraction, progressMessage = label) }
            try {
                val bytes = saveBackup.backup(uri) { label, fraction -> progress(label, fraction) }
                // For example, 5,242,880 bytes gives 5.0 MB, and the US locale keeps the decimal point a
                // dot.
                val mb = bytes.toDouble() / (1024.0 * 1024.0)
                _state.update {
                    it.copy(
                        busy = false,
                        progress = 1f,
                        progressMessage = "",
                        notice = "Saves backed up (${"%.1f".format(Locale.US, mb)} MB).",
                    )
                }
            } catch (cause: Throwable) {
                SessionLog.e("Save backup failed", cause)
                // A failure keeps the last fraction and uses a fixed message when the exception has none.
                _state.update {
                    it.copy(
                        busy = false,
                        progressMessage = "",
                        error = cause.message ?: "Save backup failed.",
                    )
                }
            }
        }
    }

    /** Clears the last notice and error. */
    fun dismissMessages() {
        _state.update { it.copy(notice = null, error = null) }
    }

    /**
     * Exports the session log to the user-chosen file. Works while idle and
     * while a game is running.
     */
    fun exportLog(uri: Uri) {
        // The state is captured before the coroutine starts, so the export uses the packFile known
        // at call time. busy is neither checked nor set here.
        val snapshot = _state.value
        viewModelScope.launch {
            try {
                // The returned byte count goes into the notice; for example, 2048 gives "Log
                // exported (2048 bytes).".
                val bytes = LogExport.export(getApplication(), uri, snapshot.packFile)
                _state.update { it.copy(notice = "Log exported ($bytes bytes).", error = null) }
            } catch (t: Throwable) {
                SessionLog.e("Log export failed", t)
                _state.update { it.copy(error = t.message ?: "Log export failed.") }
            }
        }
    }

    /** Installs the language mod at [uri] through [LanguageModInstaller]. */
    fun importLanguageMod(uri: Uri, displayName: String?) {
        if (_state.value.busy || _state.value.launching) return
        _state.update {
            it.copy(
                busy = true, progress = 0f,
                progressMessage = "Extracting language mod…", notice = null, error = null,
            )
        }
        viewModelScope.launch {
            runCatching {
                val result = withContext(Dispatchers.IO) {
                    LanguageModInstaller.install(getApplication(), uri, displayName)
                }
                // The result is written to prefs as well as to the state, so init shows the same
                // mod after a restart.
                prefs.languageModFiles = result.fileCount
                prefs.languageModName = result.sourceName
                _state.update {
                    it.copy(
                        busy = false, progress = 1f, progressMessage = "",
                        languageModFiles = result.fileCount,
                        languageModName = result.sourceName,
                        notice = "Installed ${result.sourceName} (${result.fileCount} files). It will apply on the next launch.",
                    )
                }
            }.onFailure {
                SessionLog.e("Language mod import failed", it)
                _state.update { s ->
                    s.copy(busy = false, progressMessage = "", error = it.message ?: "Language mod import failed.")
                }
            }
        }
    }

    /**
     * Runs the pack install while feeding phase labels and fractions into the UI state, then logs the
     * outcome, stores an install record and publishes the new pack in the state. Any failure is logged
     * and shown as an error instead, and the busy flag is cleared in both cases.
     */
    fun install(uri: Uri, displayName: String?) {
        // Only busy is checked here, unlike the launching check made by the other actions.
        if (_state.value.busy) return
        _state.update {
            it.copy(
                busy = true, progress = 0f,
                progressMessage = "Starting", notice = null, error = null,
            )
        }
        // When no display name is given, the last path segment of the URI is logged instead.
        SessionLog.mark("Install requested: ${displayName ?: uri.lastPathSegment} ($uri)")
        viewModelScope.launch {
            fun progress(phase: String, fraction: Float) =
                _state.update { it.copy(progress = fraction, progressMessage = phase) }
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
                // ready is set to true directly after a successful install without a new
                // validation; launchGame validates the pack again before use.
                _state.update {
                    it.copy(
                        busy = false,
                        packFile = outcome.packFile,
                        packName = outcome.sourceName,
                        packSizeBytes = outcome.sizeBytes,
                        patchedExtensionCount = outcome.patchedCount,
                        ready = true,
                        progress = 1f,
                        progressMessage = "",
                        notice = finalNotice,
                    )
                }
            } catch (cause: Throwable) {
                SessionLog.e("Install failed", cause)
                // When the exception has no message, its simple class name is shown instead.
                _state.update {
                    it.copy(
                        busy = false,
                        progressMessage = "",
                        error = cause.message ?: cause.javaClass.simpleName,
                    )
                }
            }
        }
    }

    /** Checks the installed game data before the game is started. */
    fun launchGame() {
        val current = _state.value
        if (current.busy || current.launching) return
        _state.update {
            it.copy(launching = true, progress = 0f, progressMessage = "Checking installed game data…", notice = null, error = null)
        }
        viewModelScope.launch {
            // Validation runs on IO because it reads the installed pack from storage.
            val pack = withContext(Dispatchers.IO) { installer.installedPack() }
            // Both MISSING and CORRUPT reset ready, so the UI falls back to its not-installed
            // state along with the error.
            if (pack.status != GameInstaller.PackValidation.VALID) {
                _state.update {
                    it.copy(
                        launching = false, ready = false, progressMessage = "",
                        error = "The installed game data is missing or damaged.",
                    )
                }
                return@launch
            }
            // On a valid pack the launch pipeline runs; it clears launching on every path.
            runLaunch()
        }
    }

    /** Reads the current scene from the save and updates the preview card. */
    fun refreshScene() {
        // Each call starts an independent read, and when reads overlap the one that finishes last
        // sets the preview.
        viewModelScope.launch {
            val preview = readCurrentSave()
            _state.update {
                it.copy(currentSceneKey = preview.sceneKey, currentSaveThumbnail = preview.thumbnail)
            }
        }
    }

    fun removeLanguageMod() {
        if (_state.value.busy || _state.value.launching) return
        // This runs on the caller's thread, and the returned flag only chooses which notice is
        // shown.
        val removed = LanguageModInstaller.clear(getApplication())
        // Prefs and state are reset even when nothing was removed, so they end up at zero files
        // whatever they held before.
        prefs.languageModFiles = 0
        prefs.languageModName = ""
        _state.update { state ->
            state.copy(
                languageModFiles = 0,
                languageModName = "",
                notice = if (removed) {
                    "Language mod removed. Original text returns on the next launch."
                } else {
                    "No language mod is installed."
                },
            )
        }
    }

    /**
     * Restores the saves from [uri], reporting the restored count or the error via model state.
     */
    fun restoreSaves(uri: Uri) {
        val current = _state.value
        if (current.busy || current.launching) return
        _state.update {
            it.copy(busy = true, progress = 0f, progressMessage = "Restoring saves", notice = null, error = null)
        }
        viewModelScope.launch {
            try {
                val count = saveBackup.restore(uri) { message, fraction ->
                    _state.update { it.copy(progress = fraction, progressMessage = message) }
                }
                _state.update {
                    it.copy(
                        busy = false,
                        progress = 1f,
                        progressMessage = "",
                        notice = "Restored $count save file(s).",
                    )
                }
                // The restore replaced the save files, so the scene preview is read again from
                // them.
                refreshScene()
            } catch (t: Throwable) {
                // Any throwable, including one from the progress callback, lands here; progress stays
                // where it stopped.
                SessionLog.e("Save restore failed", t)
                _state.update {
                    it.copy(busy = false, progressMessage = "", error = t.message ?: "Save restore failed.")
                }
            }
        }
    }

    private companion object {
        /**
         * Serves both as the longest single wait for the window and as the interval between
         * process probes.
         */
        const val POLL_MS = 1000L
        /** Upper bound for waiting on the game window: five minutes. */
        const val LAUNCH_TIMEOUT_MS = 300_000L
    }
}
