/*
 * Loads the saved install record, the installed pack file and its byte size on the IO dispatcher
 * and returns them as one triple.
 */
package dev.allerix.utar.ui

import dev.allerix.utar.runtime.RunnerPrefs

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads install + pack metadata without blocking the main thread. */
internal suspend fun HomeViewModel.loadStartupRecord(): Triple<RunnerPrefs.InstallRecord?, File?, Long> =
    withContext(Dispatchers.IO) {
        val record = prefs.installRecord()
        val installed = installer.installedPack()
        val installedBytes = installer.installedPackBytes()
        // The order is record, pack file, size, which the startup destructuring relies on.
        Triple(record, installed, installedBytes)
    }
