package dev.allerix.utar.ui

import android.net.Uri

import dev.allerix.utar.core.LanguageModInstaller

/** Installs the language mod at [uri] through [LanguageModInstaller]. */
internal suspend fun HomeViewModel.importLanguageMod(
    uri: Uri,
    displayName: String?,
) = LanguageModInstaller.install(getApplication(), uri, displayName)
