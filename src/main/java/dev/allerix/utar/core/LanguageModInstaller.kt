/*
 * Imports a user-chosen language mod into the game folder as an encrypted pack. install copies the
 * content Uri into a size-capped temporary file and builds a map of resource names to bytes. The
 * map comes from translation entries in a ZIP, from an executable bundled in that ZIP, or from the
 * source itself read as a PyInstaller executable. For executables, readPyInstaller finds the
 * trailing cookie, walks the table of contents to assets.rcc, and readRcc carves ZIP local file
 * headers out of it. The map is written with PckPack, reopened to check its entry count, and
 * encrypted with ProtectedStorage, and every temporary file is deleted on success or failure.
 */
package dev.allerix.utar.core

import android.content.Context
import android.net.Uri
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import java.util.zip.ZipInputStream

object LanguageModInstaller {
    private const val PACK_NAME = "language_mod.pck"
    /**
     * The copied source may be up to 512 MiB and an executable up to 128 MiB. An embedded
     * assets.rcc may be up to 64 MiB and one resource up to 8 MiB. All resources together may
     * total 128 MiB, across at most 10,000 entries.
     */
    private const val MAX_EXECUTABLE_BYTES = 128L * 1024L * 1024L
    private const val MAX_SOURCE_BYTES = 512L * 1024L * 1024L
    private const val MAX_RCC_BYTES = 64L * 1024L * 1024L
    private const val MAX_RESOURCE_BYTES = 8L * 1024L * 1024L
    private const val MAX_TOTAL_BYTES = 128L * 1024L * 1024L
    private const val MAX_FILES = 10_000
    /**
     * The cookie starts at the magic; big-endian fields at offset 8 give the archive size, TOC
     * offset and TOC size.
     */
    private const val PYINSTALLER_COOKIE_BYTES = 88
    private val PYINSTALLER_MAGIC = byteArrayOf(77, 69, 73, 12, 11, 10, 11, 14)
    private val ZIP_MAGIC = byteArrayOf(0x50, 0x4B, 0x03, 0x04)
    /**
     * Matched against the lowercased text after the last dot, so "a.INKB" qualifies but a name
     * with no dot does not.
     */
    private val ALLOWED_EXTENSIONS = setOf("inkb", "json", "translation", "csv", "import")

    fun packFile(context: Context): File = File(context.filesDir, "game/$PACK_NAME")

    fun encryptedPackFile(context: Context): File =
        File(context.filesDir, "game/${ProtectedStorage.encryptedName(PACK_NAME)}")

    /**
     * Both deletes run before the results are combined, so the encrypted file is removed even when
     * the plain one was. Returns true if either was deleted.
     */
    fun clear(context: Context): Boolean {
        val plain = packFile(context).delete()
        val encrypted = encryptedPackFile(context).delete()
        return plain || encrypted
    }

    /**
     * Staging files live in the game folder beside the final pack. The display name falls back to
     * "Language mod" when sourceName is null or blank.
     */
    fun install(context: Context, uri: Uri, sourceName: String?): Result {
        val parent = packFile(context).parentFile ?: throw IOException("Game folder is unavailable.")
        parent.mkdirs()
        val source = File.createTempFile("language-source-", ".tmp", parent)
        val packTemp = File(parent, "$PACK_NAME.staged")
        // Declared outside the try so the finally block removes the executable that scanZip
        // extracted, even when scanning or parsing it throws.
        var nestedExecutable: File? = null
        try {
            // A null stream from openInputStream becomes an IOException through the elvis.
            // copyLimited aborts past 512 MiB.
            context.contentResolver.openInputStream(uri)?.use { input ->
                BufferedOutputStream(FileOutputStream(source), 8 * 1024).use { output ->
                    copyLimited(input, output, MAX_SOURCE_BYTES)
                }
            } ?: throw IOException("Could not open that language mod.")
            // Fewer than 4 bytes cannot hold the ZIP signature checked next.
            if (source.length() < 4L) throw IOException("That language mod is empty or truncated.")

            // A ZIP's direct translation entries win, and its bundled executable is parsed only
            // when none matched. Any other file is read as a PyInstaller executable.
            val payload = if (source.hasPrefix(ZIP_MAGIC)) {
                // scanZip's extraction name, set first so that a scan that throws leaves no copy.
                nestedExecutable = File(parent, "language-nested.exe")
                val zipScan = scanZip(source)
                nestedExecutable = zipScan.executable
                if (zipScan.entries.isNotEmpty()) zipScan.entries else {
                    readPyInstaller(zipScan.executable ?: throw IllegalArgumentException(
                        "The ZIP has no translation resources or supported mod executable."
                    ))
                }
            } else {
                readPyInstaller(source)
            }
            if (payload.isEmpty()) throw IOException("No supported translation resources were found.")

            // Removes any staged pack left behind so create writes a fresh file.
            packTemp.delete()
            PckPack.create(packTemp, payload)
            // Reopening the staged pack catches a write that lost entries; for example, 12 payload
            // entries must read back as 12.
            PckPack.open(packTemp).use { verified ->
                if (verified.entries.size != payload.size) throw IllegalStateException("Language pack verification failed.")
            }
            val encryptedFile = encryptedPackFile(context)
            // Only the encrypted form survives, because packTemp is deleted in finally.
            ProtectedStorage.encryptFile(packTemp, encryptedFile)
            return Result(encryptedFile, payload.size, sourceName.orEmpty().ifBlank { "Language mod" })
        } finally {
            source.delete()
            nestedExecutable?.delete()
            packTemp.delete()
        }
    }

    /**
     * Streams the ZIP once, keeping translation entries in archive order; a later entry with the
     * same resource name replaces an earlier one. Only the first .exe entry is extracted, to a
     * fixed name beside the source.
     */
    private fun scanZip(file: File): ZipScan {
        val entries = linkedMapOf<String, ByteArray>()
        var executable: File? = null
        var total = 0L
        ZipInputStream(BufferedInputStream(FileInputStream(file), 8 * 1024)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                // Normalising backslashes lets archives built with Windows paths still match the
                // full/assets/ prefix.
                val name = entry.name.replace('\\', '/')
                if (entry.isDirectory) continue
                if (isTranslationPath(name)) {
                    val data = readResource(zip, total)
                    total += data.size.toLong()
                    // The size check runs before the insert, so a 10,001st entry fails, and the
                    // total already includes the entry just read.
                    if (total > MAX_TOTAL_BYTES || entries.size >= MAX_FILES) throw IOException("The translation payload is too large.")
                    entries[resourceName(name)] = data
                } else if (name.endsWith(".exe", ignoreCase = true) && executable == null) {
                    // ZipEntry.size is -1 when the header omits it, so this rejects only declared
                    // sizes. copyLimited enforces the cap while streaming.
                    if (entry.size > MAX_EXECUTABLE_BYTES) throw IOException("The bundled executable is too large.")
                    val nested = File(file.parentFile, "language-nested.exe")
                    executable = nested
                    BufferedOutputStream(FileOutputStream(nested), 8 * 1024).use { output ->
                        copyLimited(zip, output, MAX_EXECUTABLE_BYTES)
                    }
                }
            }
        }
        return ZipScan(entries, executable)
    }

    /**
     * The 128 MiB file cap keeps the offsets below well within range. The loop reads at most
     * MAX_FILES entries.
     */
    internal fun readPyInstaller(file: File): LinkedHashMap<String, ByteArray> {
        if (file.length() > MAX_EXECUTABLE_BYTES) throw IOException("The mod executable is too large.")
        return RandomAccessFile(file, "r").use {
            val cookieOffset = findPyInstallerCookie(it)
        val cookie = ByteArray(PYINSTALLER_COOKIE_BYTES)
            it.seek(cookieOffset)
            it.readFully(cookie)
            val parsed = ByteBuffer.wrap(cookie).order(ByteOrder.BIG_ENDIAN)
            parsed.position(8)
            val archiveSize = parsed.int.toUnsignedLong()
            val tocOffset = parsed.int.toUnsignedLong()
            val tocSize = parsed.int.toUnsignedLong()
            // The archive ends with its cookie, so bytes appended after it are skipped. For
            // example, a cookie ending at 10,000,000 with archiveSize 3,000,000 puts the overlay
            // at 7,000,000, and all later offsets are relative to it.
            val overlayOffset = cookieOffset + PYINSTALLER_COOKIE_BYTES - archiveSize
        if (overlayOffset < 0L || tocSize <= 0L || tocOffset + tocSize > archiveSize) {
            throw IllegalArgumentException("Unsupported PyInstaller archive layout.")
        }

        var offset = overlayOffset + tocOffset
            val end = offset + tocSize
            var resourceOffset = 0L
            var resourceSize = 0L
            var uncompressedSize = 0L
            var compressed = false
        var embedded: ByteArray? = null
        // Walk the table of contents looking for the embedded assets.rcc archive.
        for (index in 0 until MAX_FILES) {
            if (offset >= end) break
                it.seek(offset)
                // Each entry has an 18-byte big-endian header: entry length, data offset, stored
                // size, uncompressed size, a compression flag and one skipped byte. A NUL-padded
                // name fills the rest of the entry length.
                val entryHeader = ByteArray(18)
                it.readFully(entryHeader)
                val entry = ByteBuffer.wrap(entryHeader).order(ByteOrder.BIG_ENDIAN)
                val entrySize = entry.int
                val dataOffset = entry.int.toUnsignedLong()
                val dataSize = entry.int.toUnsignedLong()
                val rawSize = entry.int.toUnsignedLong()
                val isCompressed = entry.get() != 0.toByte()
                entry.get()
                // The lower bound guarantees room for the header, and this check also rejects
                // negative lengths. The upper bound keeps the name buffer small.
                if (entrySize < 18 || entrySize > 4096) throw IOException("Invalid PyInstaller table of contents.")
                offset += entrySize
                if (offset > end) throw IOException("Invalid PyInstaller table of contents.")
                val nameBytes = ByteArray(entrySize - 18)
                it.readFully(nameBytes)
                // Padding NULs are trimmed before comparing, and only the first assets.rcc entry
                // is used.
                if (String(nameBytes, charset = Charsets.UTF_8).trimEnd('\u0000') == "assets.rcc") {
                    resourceOffset = dataOffset
                    resourceSize = dataSize
                    uncompressedSize = rawSize
                    compressed = isCompressed
                    // dataOffset is relative to the overlay, so overlay plus offset plus size must
                    // stay inside the file.
                    if (resourceSize > MAX_RCC_BYTES || uncompressedSize > MAX_RCC_BYTES ||
                        overlayOffset + resourceOffset + resourceSize > file.length()
                    ) {
                        throw IOException("The translation archive is too large or truncated.")
                    }
                    it.seek(overlayOffset + resourceOffset)
                    val data = ByteArray(resourceSize.toInt())
                    it.readFully(data)
                    embedded = data
                    break
                }
        }
        val rccBytes = embedded ?: throw IOException("This executable does not contain an assets.rcc translation archive.")
        // Compressed entries are inflated with a default zlib-wrapped Inflater; stored data is
        // used as is.
        val resource = if (compressed) {
                InflaterInputStream(ByteArrayInputStream(rccBytes)).use { input ->
                    input.readNBytesLimited(uncompressedSize.toInt())
            }
        } else rccBytes
        // Catches both a short inflate and stored data whose TOC sizes disagree.
        if (resource.size.toLong() != uncompressedSize) throw IOException("Translation archive is corrupt.")
        readRcc(resource)
        }
    }

    /** Scans the archive for ZIP local file headers and extracts the translation resources they describe. */
    internal fun readRcc(data: ByteArray): LinkedHashMap<String, ByteArray> {
        val entries = linkedMapOf<String, ByteArray>()
        var total = 0L
        var index = 0
        // Scans byte by byte. At each signature with room for a 30-byte header, flags (6), method
        // (8), sizes (18, 22) and name and extra lengths (26, 28) are read little-endian.
        while (index + 30 <= data.size) {
            if (!data.matches(index, ZIP_MAGIC)) {
                index += 1
                continue
            }
            val header = ByteBuffer.wrap(data, index, 30).slice().order(ByteOrder.LITTLE_ENDIAN)
            header.position(6)
            val flags = header.short.toInt() and 0xFFFF
            val method = header.short.toInt() and 0xFFFF
            header.position(18)
            val compressedSize = header.int.toUnsignedLong()
            val uncompressedSize = header.int.toUnsignedLong()
            val nameLength = header.short.toInt() and 0xFFFF
            val extraLength = header.short.toInt() and 0xFFFF
            val start = index + 30L + nameLength + extraLength
            // A false signature match with sizes past the end skips only the 4 signature bytes.
            if (start > data.size || start + compressedSize > data.size) {
                index += 4
                continue
            }
            val name = String(data, index + 30, nameLength, Charsets.UTF_8).replace('\\', '/')
            if (isTranslationPath(name)) {
                // Only translation paths are checked here, and they must use method 0 (stored) or
                // 8 (deflate) with no flag bits set. Non-matching entries are skipped whatever
                // their method.
                if (flags != 0 || (method != 0 && method != 8) || uncompressedSize > MAX_RESOURCE_BYTES) {
                    throw IOException("Unsupported compression in translation resource $name.")
                }
                var resource = data.copyOfRange(start.toInt(), (start + compressedSize).toInt())
                if (method == 8) {
                    // ZIP deflate data has no zlib header, so the Inflater must be created in raw
                    // (nowrap) mode.
                    // Closing the stream does not end an Inflater handed to it, so it is ended here.
                    val inflater = Inflater(true)
                    resource = try {
                        InflaterInputStream(ByteArrayInputStream(resource), inflater).use { input ->
                            input.readNBytesLimited(uncompressedSize.toInt())
                        }
                    } finally {
                        inflater.end()
                    }
                }
                if (resource.size.toLong() != uncompressedSize) throw IOException("Translation resource $name is corrupt.")
                total += resource.size
                if (total > MAX_TOTAL_BYTES || entries.size >= MAX_FILES) throw IOException("The translation payload is too large.")
                entries[resourceName(name)] = resource
            }
            // Resumes right after this entry's data, kept or not, so signature-like bytes inside
            // it are never rescanned.
            index = (start + compressedSize).toInt()
        }
        return entries
    }

    private fun readResource(input: InputStream, total: Long): ByteArray {
        val data = input.readNBytesLimited(MAX_RESOURCE_BYTES.toInt())
        if (total + data.size > MAX_TOTAL_BYTES) throw IOException("The translation payload is too large.")
        return data
    }

    /**
     * Returns up to max bytes. After exactly max, one more byte is probed, so a 100-byte stream
     * with max 100 succeeds while 101 bytes throws.
     */
    private fun InputStream.readNBytesLimited(max: Int): ByteArray {
        val output = ByteArrayOutputStream()
        val buffer = ByteArray(16 * 1024)
        var remaining = max.toLong()
        while (remaining > 0) {
            val count = read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
            if (count < 0) break
            output.write(buffer, 0, count)
            remaining -= count
        }
        if (remaining == 0L && read() >= 0) throw IOException("A translation resource is too large.")
        return output.toByteArray()
    }

    /**
     * Each read asks for at most max - copied + 1 bytes, so overflow is detected with one extra
     * byte that is never written. For example, with max 10 and 10 copied, any further byte throws.
     */
    private fun copyLimited(input: InputStream, output: OutputStream, max: Long) {
        val buffer = ByteArray(64 * 1024)
        var copied = 0L
        while (true) {
            val count = input.read(buffer, 0, minOf(buffer.size.toLong(), max - copied + 1L).toInt())
            if (count < 0) break
            copied += count
            if (copied > max) throw IOException("The selected mod is too large.")
            output.write(buffer, 0, count)
        }
    }

    private fun File.hasPrefix(prefix: ByteArray): Boolean =
        inputStream().use { input ->
            val value = ByteArray(prefix.size)
            // True only when the first read fills the whole prefix buffer and it matches.
            input.read(value) == value.size && value.contentEquals(prefix)
        }

    /** Searches the last megabyte of the executable for the PyInstaller cookie. */
    private fun findPyInstallerCookie(file: RandomAccessFile): Long {
        // Files shorter than 1 MiB are read whole.
        val scan = minOf(file.length(), 1024L * 1024L)
        val start = file.length() - scan
        val data = ByteArray(scan.toInt())
        file.seek(start)
        file.readFully(data)
        // Scanning backwards makes the match nearest the end win, skipping any without room for
        // the full cookie. The result is an absolute file offset.
        for (index in data.size - PYINSTALLER_MAGIC.size downTo 0) {
            if (data.matches(index, PYINSTALLER_MAGIC) && index + PYINSTALLER_COOKIE_BYTES <= data.size) return start + index
        }
        throw IOException("This is not a supported PyInstaller mod executable.")
    }

    private fun ByteArray.matches(offset: Int, expected: ByteArray): Boolean =
        offset >= 0 && offset + expected.size <= size && expected.indices.all { this[offset + it] == expected[it] }

    /**
     * Keeps the 32 bits as an unsigned value, so -1 becomes 4294967295.
     */
    private fun Int.toUnsignedLong(): Long = toLong() and 0xFFFF_FFFFL
    private fun resourceName(path: String): String = "res://" + path.removePrefix("full/")

    private fun isTranslationPath(path: String): Boolean {
        if (!path.startsWith("full/assets/") || path.endsWith('/')) return false
        // Empty, "." and ".." segments are refused, so "full/assets//x.json" and
        // "full/assets/../x.json" are dropped.
        if (path.split('/').any { it.isEmpty() || it == "." || it == ".." }) return false
        return path.substringAfterLast('.', "").lowercase() in ALLOWED_EXTENSIONS
    }

    data class Result(
        val packFile: File,
        val fileCount: Int,
        val sourceName: String
    )

    data class ZipScan(
        val entries: LinkedHashMap<String, ByteArray>,
        val executable: File?
    )
}
