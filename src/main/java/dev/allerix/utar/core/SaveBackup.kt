/*
 * Copies the app's save between its private files directory and a document Uri on the IO
 * dispatcher, reporting progress to onStage as a label and a fraction. Backup prefers the plain
 * savegame.res and passes it through ProtectedStorage.encrypt; otherwise it copies
 * savegame.res.enc unchanged. CountingOutputStream measures how many bytes were written. Restore
 * puts the incoming bytes in a temporary file, turns them into the plain save, then rebuilds the
 * encrypted copy from it.
 */
package dev.allerix.utar.core

import android.content.Context
import android.net.Uri
import dev.allerix.utar.runtime.SessionLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FilterOutputStream
import java.io.OutputStream

class SaveBackup(private val context: Context) {

    private val saveFile: File
        get() = File(context.filesDir, "savegame.res")

    private val encryptedSaveFile: File
        get() = File(context.filesDir, "savegame.res.enc")

    suspend fun backup(target: Uri, onStage: (String, Float) -> Unit): Long = withContext(Dispatchers.IO) {
        // Fails only when neither form exists; if both exist, the plain one is used below.
        if (!saveFile.isFile && !encryptedSaveFile.isFile) {
            error("No save file to back up.")
        }
        onStage("Encrypting save backup", 0.1f)
        // Mode "wt" opens the Uri for writing with truncation, so an older and longer backup at
        // the same Uri leaves no trailing bytes.
        val destination = context.contentResolver.openOutputStream(target, "wt")
        if (destination == null) { error("Couldn't open the backup destination.") }

        val countingOutputStream = CountingOutputStream(destination)
        // A plain save is encrypted on the way out; an already encrypted one is copied unchanged.
        countingOutputStream.use { output ->
            when {
                saveFile.isFile -> saveFile.inputStream().buffered().use { input ->
                    ProtectedStorage.encrypt(input, output)
                }
                else -> encryptedSaveFile.inputStream().buffered().use { input ->
                    input.copyTo(output)
                }
            }
        }
        // Read after use has closed the stream, so it covers every byte handed to it; this total
        // is the function's result.
        val savedBytes = countingOutputStream.count
        SessionLog.i("Encrypted save backup complete: $savedBytes bytes")
        onStage("Encrypting save backup", 1f)
        savedBytes
    }

    suspend fun restore(source: Uri, onStage: (String, Float) -> Unit): Int = withContext(Dispatchers.IO) {
        onStage("Restoring save", 0.1f)
        val input = context.contentResolver.openInputStream(source)
        if (input == null) { error("Couldn't read the backup file.") }
        saveFile.parentFile?.mkdirs()
        val importedFile = File(context.filesDir, "save-restore.tmp")
        try {
            val copied = input.use { importedFile.outputStream().use { output -> it.copyTo(output) } }
            // An empty source returns 0 without touching either save file, and the finally block
            // still deletes the temporary file.
            if (copied == 0L) return@withContext 0
            when (ProtectedStorage.isEncrypted(importedFile)) {
                true -> ProtectedStorage.decryptFile(importedFile, saveFile)
                false -> importedFile.copyTo(saveFile, overwrite = true)
            }
            ProtectedStorage.encryptFile(saveFile, encryptedSaveFile, true)
            SessionLog.i("Save restore complete and encrypted: $copied bytes")
            onStage("Restoring save", 1f)
            1
        } finally {
            importedFile.delete()
        }
    }

    /**
     * Both writes forward straight to the wrapped stream, skipping FilterOutputStream's
     * byte-by-byte default for arrays, so each byte is counted exactly once.
     */
    class CountingOutputStream(
        destination: OutputStream
    ) : FilterOutputStream(destination) {
        var count = 0L
            private set

        override fun write(b: Int) {
            out.write(b)
            count++
        }

        override fun write(b: ByteArray, off: Int, len: Int) {
            out.write(b, off, len)
            count += len
        }
    }
}
