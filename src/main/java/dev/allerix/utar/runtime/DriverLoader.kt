/*
 * Manages Vulkan driver packages kept under the app's private drivers folder. It lists the system
 * driver plus each imported package, and imports a ZIP by streaming it through a size-limited
 * reader into a hidden staging folder, then validating it and swapping it into place. initialize
 * resets Vulkan-related environment variables before passing the package path and library name to
 * DriverProxy. The selected key lives in RunnerPrefs and is resolved back to an option on every
 * lookup, falling back to the system entry. Pipeline cache keys combine the app version with a
 * hash of a custom package's libraries, and that hash is cached beside them.
 */
package dev.allerix.utar.runtime

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.OpenableColumns
import android.system.ErrnoException
import android.system.Os
import android.util.Log

import java.io.File
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.ZipInputStream

import org.json.JSONException
import org.json.JSONObject

/**
 * Discovers, imports and loads Vulkan drivers.
 */
object DriverLoader {
    /**
     * Key of the built-in option; removeDriver also uses it as the last-resort selection.
     */
    const val SYSTEM = "system"

    private const val DRIVER_FOLDER = "drivers"
    private const val META_FILE = "meta.json"
    /**
     * Prepended to a package folder name to form a custom option's key, e.g. folder "turnip" gives
     * "custom:turnip".
     */
    private const val CUSTOM_PREFIX = "custom:"
    private const val PIPELINE_FINGERPRINT_FILE = ".pipeline-cache-fingerprint"
    private const val TAG = "DriverLoader"
    /**
     * 512 × 1024 × 1024 = 536,870,912 bytes; it caps the raw ZIP stream read through
     * LimitedInputStream.
     */
    private const val MAX_ARCHIVE_BYTES = 512L * 1024L * 1024L
    private const val MAX_ENTRIES = 4096
    /**
     * 1 MiB, enforced both when reading meta.json and while extracting it.
     */
    private const val MAX_META_BYTES = 1024 * 1024
    /**
     * Caps the total uncompressed bytes of all entries, including the ones that are drained and
     * not kept.
     */
    private const val MAX_BUNDLE_BYTES = MAX_ARCHIVE_BYTES

    private fun driverRoot(context: Context): File =
        File(context.filesDir, DRIVER_FOLDER)

    /**
     * Turns a display or declared name into a folder name. Trace: "  My Driver!" trims to "My
     * Driver!" and collapsing disallowed runs gives "My_Driver_". Leading dots and underscores are
     * stripped, so ".hidden" becomes "hidden" and is not skipped by availableDrivers, which
     * ignores dot folders such as staging and backups. An empty result, e.g. from "...", becomes
     * "driver".
     */
    private fun sanitizePackageName(value: String): String {
        val reduced = value.trim()
            .replace(Regex("[^A-Za-z0-9._-]+"), "_")
            .replace(Regex("^[._]+"), "")
            .take(48)
        return reduced.ifBlank { "driver" }
    }

    /**
     * Prefers the provider's DISPLAY_NAME without a .zip or .ZIP suffix. Otherwise it uses the
     * text after the last '/' of the URI's last path segment, and "driver" when that is blank.
     */
    private fun displayName(resolver: ContentResolver, uri: Uri): String {
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (!cursor.moveToFirst()) return@use
                val column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (column >= 0) {
                    cursor.getString(column)?.let { name ->
                        return name
                            .removeSuffix(".zip")
                            .removeSuffix(".ZIP")
                    }
                }
            }
        return uri.lastPathSegment?.substringAfterLast('/').orEmpty().ifBlank { "driver" }
    }

    /**
     * Returns null for a missing file, a file over MAX_META_BYTES, malformed JSON or a read error,
     * so callers treat all of these as having no metadata.
     */
    private fun readMeta(packageDirectory: File): JSONObject? {
        val metaFile = File(packageDirectory, META_FILE)
        if (!metaFile.isFile || metaFile.length() > MAX_META_BYTES) return null
        return try {
            JSONObject(metaFile.readText())
        } catch (error: JSONException) {
            Log.w(TAG, "Ignoring malformed driver metadata in ${packageDirectory.name}.", error)
            null
        } catch (error: IOException) {
            Log.w(TAG, "Unable to read driver metadata in ${packageDirectory.name}.", error)
            null
        }
    }

    /**
     * Chooses the driver library among the top-level .so files only. A non-blank libraryName is
     * cut to its base name, so "lib\\arm64-v8a\\libvk.so" becomes "libvk.so", and it must match a
     * file name exactly, case included. Without a declaration, exactly one .so must be present;
     * two or more give null. The pick must also pass the name and AArch64 ELF checks.
     */
    private fun customLibrary(packageDirectory: File): String? {
        val candidates = packageDirectory.listFiles()
            ?.filter { it.isFile && it.name.endsWith(".so", ignoreCase = true) }
            .orEmpty()
        val metadata = readMeta(packageDirectory)
        val declared = metadata?.optString("libraryName")
            ?.replace('\\', '/')
            ?.substringAfterLast('/')
            .orEmpty()
        val library = when {
            declared.isNotBlank() ->
                candidates.firstOrNull { it.name == declared }

            candidates.size == 1 -> candidates.single()
            else -> null
        }
        return library
            ?.takeIf { isSafeFileName(it.name) && isArm64Library(it) }
            ?.name
    }

    /**
     * Builds an option only when the folder holds an acceptable library. The description joins the
     * non-blank description, driverVersion and author with " · ", e.g. "Fast · by team". It falls
     * back to "Imported Vulkan driver" when all three are blank.
     */
    private fun readCustomDriver(packageDirectory: File): GraphicsDriverOption? {
        if (!packageDirectory.isDirectory) return null
        val library = customLibrary(packageDirectory) ?: return null
        val metadata = readMeta(packageDirectory)
        val name = metadata?.optString("name")
            ?.takeIf(String::isNotBlank)
            ?: packageDirectory.name
        val description = listOfNotNull(
            metadata?.optString("description")?.takeIf(String::isNotBlank),
            metadata?.optString("driverVersion")?.takeIf(String::isNotBlank),
            metadata?.optString("author")?.takeIf(String::isNotBlank)?.let { "by $it" }
        ).joinToString(" · ").ifEmpty { "Imported Vulkan driver" }
        return GraphicsDriverOption(
            key = CUSTOM_PREFIX + packageDirectory.name,
            label = name,
            details = description,
            packageDirectory = packageDirectory,
            libraryName = library
        )
    }

    /** The system driver followed by the imported drivers, sorted by label. */
    fun availableDrivers(context: Context): List<GraphicsDriverOption> {
        val system = GraphicsDriverOption(
            SYSTEM,
            "System Vulkan",
            "Use the Vulkan driver provided by Android"
        )
        // Dot-prefixed folders are skipped, which hides in-progress ".import-" staging folders and
        // ".backup-" copies. Sorting is case-insensitive on the label.
        val custom = driverRoot(context).listFiles()
            ?.asSequence()
            ?.filter { it.isDirectory && !it.name.startsWith(".") }
            ?.mapNotNull(::readCustomDriver)
            ?.sortedBy { it.label.lowercase() }
            ?.toList()
            .orEmpty()
        // The system option is always first, which driverForKey relies on as its fallback.
        return listOf(system) + custom
    }

    fun selectedDriver(context: Context, key: String? = null): GraphicsDriverOption =
        driverForKey(context, key ?: RunnerPrefs(context).vulkanDriverKey)

    fun driverForKey(context: Context, key: String?): GraphicsDriverOption {
        val drivers = availableDrivers(context)
        // An unknown, removed or null key resolves to the system option.
        return drivers.firstOrNull { it.key == key } ?: drivers.first()
    }

    /**
     * For custom options, packageDirectory must be non-null or !! throws. The package is re-read
     * from disk, so a deleted or no-longer-valid library reports false.
     */
    fun isAvailable(context: Context, option: GraphicsDriverOption): Boolean =
        if (option.isCustom) {
            val dir = option.packageDirectory!!
            readCustomDriver(dir)?.libraryName != null
        } else {
            File("/system/lib64/libvulkan.so").isFile
        }

    /**
     * Returns whatever DriverProxy.initialize returns. Any exception on the way is logged and its
     * message, or a generic text, is returned instead of being thrown.
     */
    fun initialize(context: Context, option: GraphicsDriverOption): String? {
        return try {
            // Runs first so the environment variables are already set or cleared when the proxy is
            // initialized.
            prepareVulkanEnvironment(context, option)
            val nativeDirectory = context.applicationInfo.nativeLibraryDir
            // 0 when the device does not list the Vulkan hardware version feature.
            val systemVulkanApiVersion = systemVulkanApiVersion(context)
            if (option.isCustom) {
                Log.i(
                    TAG,
                    "Initializing imported Vulkan driver ${option.key} through the UTAR proxy."
                )
            } else {
                Log.i(
                    TAG,
                    "Initializing Android system Vulkan through the UTAR compatibility proxy."
                )
            }
            // The system option passes empty strings for the package path and library name.
            DriverProxy.INSTANCE.initialize(
                nativeDirectory,
                option.packageDirectory?.absolutePath.orEmpty(),
                option.libraryName.orEmpty(),
                option.isCustom,
                systemVulkanApiVersion
            )
        } catch (error: Exception) {
            Log.e(TAG, "Could not initialize graphics driver ${option.key}.", error)
            error.message ?: "Could not initialize the selected Vulkan driver."
        }
    }

    fun saveSelectedDriver(context: Context, option: GraphicsDriverOption) {
        RunnerPrefs(context).vulkanDriverKey = option.key
    }

    internal fun pipelineCacheKey(
        option: GraphicsDriverOption,
        versionCode: String,
        versionName: String
    ): String {
        // A custom driver's state includes a content fingerprint, so replacing its .so files
        // changes the key even under the same option key. The system driver uses a constant, so
        // only the app version affects its key.
        val driverState = if (option.isCustom) {
            "${option.key}:${customDriverFingerprint(option)}"
        } else {
            "system-vulkan"
        }
        // Example: versionCode "12", versionName "1.0" and the system driver hash
        // "12|1.0|system-vulkan". The "v5-" prefix is then added to the hex digest.
        val value = "$versionCode|$versionName|$driverState".toByteArray(Charsets.UTF_8)
        return "v5-${sha256(value)}"
    }

    /**
     * Builds values for the three allowed variables, with UTAR_VK_MAX_API defaulting to "1.1" for
     * custom drivers and empty for the system one. "KEY=value" lines from vulkan-workarounds.txt
     * override these; lines starting with '#', lines with no key before '=', and keys outside the
     * list are ignored. For example, "UTAR_VK_MAX_API=" clears the custom default.
     */
    private fun configureMaliWorkarounds(context: Context, option: GraphicsDriverOption) {
        val allowed = listOf("UTAR_VK_MAX_API", "UTAR_VK_MASK_SUBGROUP", "UTAR_VK_HIDE_EXT")
        val values = linkedMapOf(
            "UTAR_VK_MAX_API" to if (option.isCustom) "1.1" else ""
        )
        try {
            val file = File(context.getExternalFilesDir(null), "vulkan-workarounds.txt")
            if (file.isFile) {
                file.readLines().forEach { rawLine ->
                    val line = rawLine.trim()
                    val separator = line.indexOf('=')
                    if (!line.startsWith("#") && separator > 0) {
                        val key = line.substring(0, separator).trim()
                        if (key in allowed) values[key] = line.substring(separator + 1).trim()
                    }
                }
            }
        } catch (error: IOException) {
            Log.w(TAG, "Could not read vulkan-workarounds.txt.", error)
        }
        // Every allowed key is set or unset on each call, so a value left by a previously
        // initialized driver does not carry over. Empty values unset the variable.
        allowed.forEach { key ->
            try {
                val value = values[key].orEmpty()
                if (value.isEmpty()) {
                    Os.unsetenv(key)
                } else {
                    Os.setenv(key, value, true)
                }
            } catch (error: ErrnoException) {
                Log.w(TAG, "Unable to configure $key.", error)
            }
        }
        Log.i(TAG, "Vulkan workaround env: $values")
    }

    private fun prepareVulkanEnvironment(context: Context, option: GraphicsDriverOption) {
        try {
            // A failure here is only logged, and the workaround setup still runs.
            Os.unsetenv("VK_ICD_FILENAMES")
        } catch (error: ErrnoException) {
            Log.w(TAG, "Unable to configure the Vulkan environment.", error)
        }
        configureMaliWorkarounds(context, option)
    }

    private fun systemVulkanApiVersion(context: Context): Int =
        context.packageManager.systemAvailableFeatures
            .firstOrNull { it.name == PackageManager.FEATURE_VULKAN_HARDWARE_VERSION }
            ?.version
            ?: 0

    /**
     * Hashes every .so under the package, subfolders included. Files are sorted by relative path
     * so the order, and therefore the hash, is stable. The cache file is not a .so, so writing it
     * never changes the file set.
     */
    private fun customDriverFingerprint(option: GraphicsDriverOption): String {
        val directory = option.packageDirectory!!
        val files = directory.walkTopDown()
            .filter { it.isFile && it.extension.equals("so", ignoreCase = true) }
            .sortedBy { it.relativeTo(directory).invariantSeparatorsPath }
            .toList()
        // Cheap change detector of path, size and modification time per library, e.g.
        // "libvk.so:4096:12345", joined with '|'.
        val manifest = files.joinToString("|") { file ->
            "${file.relativeTo(directory).invariantSeparatorsPath}:${file.length()}:${file.lastModified()}"
        }
        val cache = File(directory, PIPELINE_FINGERPRINT_FILE)

        // Reuse the cached hash while the library list, sizes and timestamps are unchanged.
        val lines = try {
            cache.readLines()
        } catch (error: IOException) {
            emptyList()
        }
        // The cache is trusted only when line one equals the current manifest and line two is 64
        // lowercase hex characters. A missing or unreadable file counts as empty and forces a
        // rehash.
        if (lines.firstOrNull() == manifest && lines.getOrNull(1)?.matches(Regex("[0-9a-f]{64}")) == true) {
            return lines[1]
        }

        val digest = MessageDigest.getInstance("SHA-256")
        files.forEach { file ->
            val relative = file.relativeTo(directory).invariantSeparatorsPath
            digest.update(relative.toByteArray(Charsets.UTF_8))
            // The zero byte separates a path from its contents, so different path and content
            // splits cannot produce the same byte stream.
            digest.update(0)
            file.inputStream().use { input ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    digest.update(buffer, 0, count)
                }
            }
        }

        val fingerprint = digest.digest().toHex()
        // A failed cache write is only logged; the next call simply rehashes.
        try {
            cache.writeText("$manifest\n$fingerprint\n")
        } catch (error: IOException) {
            Log.w(TAG, "Unable to cache the custom Vulkan driver fingerprint.", error)
        }
        return fingerprint
    }

    private fun sha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).toHex()

    /**
     * Each byte gives two lowercase hex digits, with negative bytes formatted unsigned (-1 gives
     * "ff"), so a SHA-256 digest is 64 characters.
     */
    private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

    fun importBundle(
        context: Context,
        uri: Uri,
        resolver: ContentResolver
    ): GraphicsDriverOption {
        val root = driverRoot(context)
        if (!root.isDirectory && !root.mkdirs()) {
            throw IOException("Unable to create the private driver folder.")
        }
        // Staging sits inside the driver root under a dot name, so it stays hidden from listings
        // and the later rename stays within one folder.
        val staging = File(root, ".import-${UUID.randomUUID()}")
        if (!staging.mkdir()) throw IOException("Unable to create a staging folder for the driver.")
        try {
            val input = resolver.openInputStream(uri)
                ?: throw IOException("Unable to open the selected driver ZIP.")
            input.use { rawInput ->
                LimitedInputStream(rawInput, MAX_ARCHIVE_BYTES).use { limitedInput ->
                    ZipInputStream(limitedInput).use { zip ->
                        extractPackage(zip, staging)
                    }
                }
            }
            // Validation happens in staging, so a bad ZIP never touches an installed package.
            readCustomDriver(staging)
                ?: throw IOException("ZIP must contain a driver .so and, when there are multiple .so files, meta.json with libraryName.")
            // The folder name comes from meta.json's name and falls back to the document's display
            // name. Importing a package with the same resulting name replaces the existing one.
            val declaredName = readMeta(staging)?.optString("name").orEmpty()
            val folderName = sanitizePackageName(
                declaredName.ifBlank { displayName(resolver, uri) }
            )
            val destination = File(root, folderName)
            replacePackage(staging, destination)
            return readCustomDriver(destination)
                ?: throw IOException("The imported Vulkan driver package is incomplete.")
        } finally {
            // After a successful rename the staging folder no longer exists. Otherwise this
            // removes partial output on any failure.
            if (staging.exists()) deleteRecursively(staging)
        }
    }

    /**
     * Flattens the archive into destination, keeping only file names. Directory entries, other-ABI
     * entries and blank or dot-prefixed names are read to the end and dropped, but their bytes
     * still count toward MAX_BUNDLE_BYTES. Directory entries do not count toward MAX_ENTRIES.
     */
    private fun extractPackage(input: ZipInputStream, destination: File) {
        val seen = linkedSetOf<String>()
        var entryCount = 0
        var totalBytes = 0L
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)

        while (true) {
            val entry = input.nextEntry ?: break
            if (entry.isDirectory) {
                totalBytes += drainEntry(input, buffer, remaining = MAX_BUNDLE_BYTES - totalBytes)
                input.closeEntry()
                continue
            }
            entryCount += 1
            if (entryCount > MAX_ENTRIES) {
                throw IOException("Driver ZIP contains too many files.")
            }
            // Extract only the arm64 package (and architecture-neutral files)
            // and flatten any wrapper folders.
            val normalizedPath = entry.name.replace('\\', '/')
                .removePrefix("./")
            // Only folder components are examined; the file name itself never decides the ABI.
            val pathParts = normalizedPath.split('/')
                .dropLast(1)
            val clearlyUsesOtherAbi = pathParts.any { part ->
                part.equals("armeabi-v7a", ignoreCase = true) ||
                        part.equals("armeabi", ignoreCase = true) ||
                        part.equals("x86", ignoreCase = true) ||
                        part.equals("x86_64", ignoreCase = true)
            }
            val looksArm64 = pathParts.any { part ->
                part.contains("arm64", ignoreCase = true)
            }
            val isArm64 = pathParts.any { part ->
                part.equals("arm64-v8a", ignoreCase = true) || part.equals("aarch64", ignoreCase = true)
            }
            // Trace: "pkg/arm64-v8a/libvk.so" is kept as "libvk.so", while "lib/x86_64/libvk.so"
            // is drained. "arm64-debug/libvk.so" is also drained because it looks arm64 but is not
            // exactly arm64-v8a or aarch64. Files with no folder are kept.
            val shouldDrain = clearlyUsesOtherAbi || (looksArm64 && !isArm64)
            if (shouldDrain) {
                totalBytes += drainEntry(input, buffer, remaining = MAX_BUNDLE_BYTES - totalBytes)
                input.closeEntry()
                continue
            }
            val flattenedPath = normalizedPath.substringAfterLast('/')
            if (flattenedPath.isBlank() || (flattenedPath.startsWith(".") && flattenedPath != META_FILE)
            ) {
                totalBytes += drainEntry(input, buffer, remaining = MAX_BUNDLE_BYTES - totalBytes)
                input.closeEntry()
                continue
            }
            if (!isSafeFileName(flattenedPath)) {
                throw IOException("Driver ZIP contains an invalid file name.")
            }
            // "a/libvk.so" and "b/libvk.so" both flatten to "libvk.so", so the import is rejected
            // instead of one silently overwriting the other.
            if (!seen.add(flattenedPath)) {
                throw IOException(
                    "Driver ZIP has duplicate file names after flattening its folders: $flattenedPath"
                )
            }

            val output = File(destination, flattenedPath)
            output.outputStream().buffered().use { stream ->
                var entryBytes = 0L
                while (true) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    // Counted per chunk, so the limits trip as soon as they are exceeded rather
                    // than after the whole entry is written.
                    totalBytes += count
                    entryBytes += count
                    if (totalBytes > MAX_BUNDLE_BYTES) {
                        throw IOException("Unpacked driver files exceed the 512 MiB limit.")
                    }
                    if (flattenedPath == META_FILE && entryBytes > MAX_META_BYTES) {
                        throw IOException("Driver meta.json is too large.")
                    }
                    stream.write(buffer, 0, count)
                }
            }
            input.closeEntry()
        }
        // Repeats the size check on the written file once all entries are processed.
        if (seen.contains(META_FILE) && File(destination, META_FILE).length() > MAX_META_BYTES) {
            throw IOException("Driver meta.json is too large.")
        }
    }

    /**
     * Reads the current entry to its end and returns the byte count. It throws as soon as the
     * count exceeds remaining, which is the budget left before MAX_BUNDLE_BYTES.
     */
    private fun drainEntry(input: InputStream, buffer: ByteArray, remaining: Long): Long {
        var total = 0L
        while (true) {
            val count = input.read(buffer)
            if (count < 0) break
            total += count
            if (total > remaining) throw IOException("Unpacked driver files exceed the 512 MiB limit.")
        }
        return total
    }

    /**
     * Rejecting separators, NUL, "." and ".." keeps File(parent, name) pointing at a direct child
     * of parent.
     */
    private fun isSafeFileName(name: String): Boolean =
        name.isNotBlank() && name != "." && name != ".." &&
                !name.contains('/') && !name.contains('\\') && !name.contains('\u0000')

    // Checks the ELF header for a 64-bit little-endian AArch64 object.
    private fun isArm64Library(file: File): Boolean {
        // Offsets 0–5 hold the magic, class and data bytes, and 18–19 the little-endian machine
        // field, so 20 bytes cover every check.
        val header = ByteArray(20)
        return try {
            file.inputStream().use { input ->
                var offset = 0
                // read may return fewer bytes than asked, so it loops; a file shorter than 20
                // bytes returns false.
                while (offset < header.size) {
                    val count = input.read(header, offset, header.size - offset)
                    if (count < 0) return false
                    offset += count
                }
            }
            header[0] == 0x7f.toByte() && header[1] == 'E'.code.toByte() &&
                    header[2] == 'L'.code.toByte() && header[3] == 'F'.code.toByte() &&
                    header[4] == 2.toByte() && header[5] == 1.toByte() &&
                    header[18] == 183.toByte() && header[19] == 0.toByte()
        } catch (error: IOException) {
            Log.w(TAG, "Unable to validate driver library ${file.name}.", error)
            false
        }
    }

    /**
     * Moves any existing package to a hidden backup first. If installing fails, the backup is
     * renamed back. If that also fails, the error says so and the backup is left on disk. The
     * backup is deleted only after a successful install.
     */
    private fun replacePackage(source: File, destination: File) {
        val backup = File(
            destination.parentFile,
            ".${destination.name}.backup-${UUID.randomUUID()}"
        )
        if (destination.exists() && !destination.renameTo(backup)) {
            throw IOException("Unable to preserve the existing driver package.")
        }
        if (!source.renameTo(destination)) {
            if (backup.exists() && !backup.renameTo(destination)) {
                throw IOException("Unable to install the driver or restore the existing package.")
            }
            throw IOException("Unable to install the driver package.")
        }
        if (backup.exists()) deleteRecursively(backup)
    }

    fun removeDriver(context: Context, option: GraphicsDriverOption): Boolean {
        val directory = option.packageDirectory ?: return false
        // Only direct children of the driver root are deleted; the system option, with no
        // directory, and any other path give false.
        if (directory.parentFile?.canonicalFile != driverRoot(context).canonicalFile) {
            return false
        }
        val prefs = RunnerPrefs(context)
        val selectedDriverKey = prefs.vulkanDriverKey
        deleteRecursively(directory)
        if (selectedDriverKey == option.key) {
            // If the removed package was selected, the selection moves to GraphicsRecovery's
            // suggested key, or to SYSTEM when that is null.
            prefs.vulkanDriverKey = GraphicsRecovery.plan(context).driverKey ?: SYSTEM
        }
        // True only when the folder is actually gone, because deleteRecursively logs failures
        // instead of throwing.
        return !directory.exists()
    }

    /**
     * Children are deleted before their folder, since File.delete fails on a non-empty directory.
     */
    private fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach(::deleteRecursively)
        }
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "Unable to delete driver package file ${file.name}.")
        }
    }

    /**
     * Counts bytes pulled from the wrapped stream. In importBundle this is the raw ZIP under
     * ZipInputStream, so it limits compressed size. FilterInputStream's read(ByteArray) goes
     * through the three-argument read, so both overrides cover all reads.
     */
    class LimitedInputStream(
        input: InputStream,
        private val limit: Long
    ) : FilterInputStream(input) {
        private var bytesRead = 0L

        override fun read(): Int {
            // End of stream (-1) is not counted.
            return super.read().also { value ->
                if (value >= 0) count(1)
            }
        }

        override fun read(destination: ByteArray, offset: Int, length: Int): Int {
            return super.read(destination, offset, length).also { read ->
                if (read > 0) count(read)
            }
        }

        private fun count(value: Int) {
            bytesRead += value
            // Throws on the read that crosses the limit, so at most one buffer beyond the limit is
            // passed on.
            if (bytesRead > limit) {
                throw IOException("Driver ZIP exceeds the 512 MiB compressed-size limit.")
            }
        }
    }
}
