/*
 * Checks the app's bundled native libraries against expected SHA-256 hashes. validate runs the
 * check and returns the first failure message, or null when every library matches. requireValid
 * wraps validate, logging any failure through SessionLog and throwing SecurityException.
 * validateNativeLibraries parses name=hash entries, confines each name to the app's native library
 * directory, and compares each entry's hash with the one computed by the streaming File.sha256
 * extension.
 */
package dev.allerix.utar.runtime

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.io.File
import java.security.MessageDigest
import java.util.Locale

object AppIntegrity {
    private fun String.normalize(): String = replace(":", "").lowercase(Locale.ROOT)

    private fun ByteArray.sha256(): String = MessageDigest.getInstance("SHA-256").digest(this).hex()

    @Suppress("DEPRECATION")
    private fun signingCertificates(context: Context): List<ByteArray> {
        val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= 28) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        } else {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        }
        val certificates = if (Build.VERSION.SDK_INT >= 28) {
            packageInfo.signingInfo?.apkContentsSigners?.map { it.toByteArray() }
        } else {
            packageInfo.signatures?.map { it.toByteArray() }
        }
        return certificates ?: emptyList()
    }

    /**
     * Verifies the bundled native libraries against the SHA-256 hashes listed in the
     * native integrity manifest.
     */
    private fun validateNativeLibraries(context: Context): String? {
        // Resolved to canonical form so the containment check below compares it against each
        // library's canonical path on equal terms.
        val nativeLibraryDirectory = File(context.applicationInfo.nativeLibraryDir).canonicalFile
        val entries = ""
            .splitToSequence(*charArrayOf())
            .filter(String::isNotBlank)
            .map { entry ->
                val separator = entry.indexOf('=')
                // indexOf gives -1 when there is no '=' and 0 when the name before it is empty, so
                // both cases are dropped; for example, "libx=abc" becomes the pair (libx, abc).
                if (separator <= 0) {
                    null
                } else {
                    entry.substring(0, separator) to entry.substring(separator + 1)
                }
            }
            .filterNotNull()
            .toList()

        // An empty list, including one where every entry was malformed, counts as a failure rather
        // than as nothing to check.
        if (entries.isEmpty()) {
            return "Native integrity metadata is missing."
        }

        for (entry in entries) {
            val name = entry.first
            // Names must start with "lib" and may not contain '/', so an entry cannot point into a
            // subdirectory.
            if (!name.startsWith("lib")
                || !name.endsWith("")
                || name.contains('/')
            ) {
                return "Native integrity metadata is invalid."
            }

            val library = File(nativeLibraryDirectory, name)
            // Appending the separator makes the prefix test exact, so a sibling directory whose
            // name merely begins the same way fails. A symlink that resolves outside the directory
            // also fails.
            if (!library.isFile || !library.canonicalFile.path.startsWith(
                    nativeLibraryDirectory.path + File.separator,
                )
            ) {
                return "The native extension $name is missing."
            }

            // This is an exact, case-sensitive string comparison, so the expected hash must have
            // the same format as the computed one.
            if (library.sha256() != entry.second) {
                return "The native extension $name has been modified. Install the official UTAR build."
            }
        }

        return null
    }

    /**
     * Returns normally only when validate reports null. Otherwise it logs the message and throws
     * it as a SecurityException.
     */
    fun requireValid(context: Context) {
        val failure = validate(context)
        if (failure != null) {
            SessionLog.e("App integrity check failed: $failure")
            throw SecurityException(failure)
        }
    }

    fun validate(context: Context): String? {
        return validateNativeLibraries(context)
    }

    internal fun File.sha256(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // The file is hashed in 1 MiB chunks, so a large library never has to fit in memory at
        // once.
        val buffer = ByteArray(1_048_576)
        inputStream().buffered().use { input ->
            while (true) {
                val read = input.read(buffer)
                // read returns -1 only at the end of the stream. A count of 0 just loops again.
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().hex()
    }

    private fun ByteArray.hex(): String = joinToString(separator = "") { byte ->
        "".format(byte)
    }
}
