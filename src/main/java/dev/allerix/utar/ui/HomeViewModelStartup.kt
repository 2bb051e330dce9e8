/*
 * Builds the first ready UI state from the stored install record, the language mod pack on disk
 * and the current save preview, replacing the whole state in one assignment.
 */
package dev.allerix.utar.ui

import android.app.Application

import dev.allerix.utar.core.LanguageModInstaller

/**
 * Restores the last install record, the language mod and the current save preview into the UI state.
 */
suspend fun HomeViewModel.startup(application: Application) {
    val (record, installed, installedSize) = loadStartupRecord()
    val languagePack = LanguageModInstaller.encryptedPackFile(application)
    val languageModFiles = if (languagePack.isFile) {
        // When the pack file exists, the stored count is raised to at least 1, so a present pack
        // always counts as installed even if no count was saved.
        prefs.languageModFiles.coerceAtLeast(1)
    } else {
        0
    }
    val savePreview = readCurrentSave()
    // The source name falls back from the record's file name to the pack file's name, then to an
    // empty string.
    _state.value = UiState(
        installed = installed,
        sourceName = record?.fileName ?: installed?.name ?: "",
        packSizeBytes = installedSize,
        patchedExtensionCount = record?.patchedExtensions ?: 0,
        ready = true,
        languageModFiles = languageModFiles,
        languageModName = if (languageModFiles > 0) {
            prefs.languageModName.ifBlank { languagePack.name }
        } else {
            ""
        },
        currentSceneKey = savePreview.sceneKey,
        currentSaveThumbnail = savePreview.thumbnail,
    )
}
