/*
 * Pulls a preview image and a scene key out of a raw save file by scanning for byte patterns
 * rather than parsing the format. Both public functions read the whole file only if it is a
 * regular file of at most 16 MiB, and otherwise return null or an empty string. Images are located
 * through start and end markers using indexOf and matches. The scene key is read from the
 * little-endian fields that follow a property name.
 */
package dev.allerix.utar.core

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

object SavegameReader {

    private val PROPERTY_NAME = "current_scene_key".toByteArray(Charsets.UTF_8)
    private const val MAX_SAVE_BYTES = 16L * 1024L * 1024L
    private const val MIN_THUMBNAIL_BYTES = 256
    private const val MAX_THUMBNAIL_BYTES = 8 * 1024 * 1024
    private val PNG_SIGNATURE = byteArrayOf(
        0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(),
        0x0D, 0x0A, 0x1A, 0x0A,
    )
    private val PNG_IEND = byteArrayOf(
        'I'.code.toByte(), 'E'.code.toByte(), 'N'.code.toByte(), 'D'.code.toByte(),
        0xAE.toByte(), 0x42, 0x60, 0x82.toByte(),
    )
    private val JPEG_START = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())
    private val JPEG_END = byteArrayOf(0xFF.toByte(), 0xD9.toByte())
    private val RIFF_TAG = "RIFF".toByteArray(Charsets.UTF_8)
    private val WEBP_TAG = "WEBP".toByteArray(Charsets.UTF_8)

    /**
     * Plain forward search for the first match at or after start; returns -1 for an empty pattern
     * or when too few bytes remain.
     */
    private fun indexOf(bytes: ByteArray, pattern: ByteArray, start: Int = 0): Int {
        if (pattern.isEmpty()) return -1
        val last = bytes.size - pattern.size
        if (start > last) return -1
        var index = start
        while (index <= last) {
            var matched = 0
            while (matched < pattern.size && bytes[index + matched] == pattern[matched]) { matched++ }
            if (matched == pattern.size) return index
            index++
        }
        return -1
    }

    private fun matches(bytes: ByteArray, offset: Int, pattern: ByteArray): Boolean {
        if (offset < 0 || offset + pattern.size > bytes.size) return false
        return pattern.indices.all { bytes[offset + it] == pattern[it] }
    }

    /**
     * Takes the first signature and the first end marker after it, including the marker. A
     * signature at 100 and a marker at 5000 give 4908 bytes, covering 100 through 5007; a result
     * over the cap gives null.
     */
    private fun extractPng(bytes: ByteArray): ByteArray? {
        val start = indexOf(bytes, PNG_SIGNATURE)
        if (start < 0) return null
        val end = indexOf(bytes, PNG_IEND, start + PNG_SIGNATURE.size)
        if (end < 0) return null
        val length = end + PNG_IEND.size - start
        return bytes.copyOfRange(start, start + length).takeIf { length <= MAX_THUMBNAIL_BYTES }
    }

    private fun extractJpeg(bytes: ByteArray): ByteArray? {
        val start = indexOf(bytes, JPEG_START)
        if (start < 0) return null
        val end = indexOf(bytes, JPEG_END, start + JPEG_START.size)
        if (end < 0) return null
        val length = end + JPEG_END.size - start
        return bytes.copyOfRange(start, start + length).takeIf { length <= MAX_THUMBNAIL_BYTES }
    }

    private fun extractWebp(bytes: ByteArray): ByteArray? {
        var start = 0
        // A RIFF candidate needs 12 bytes: the tag, a 4-byte size, then the WEBP tag. The size is
        // unsigned little-endian, and 8 header bytes are added, so a size of 1000 gives 1008
        // bytes. When a candidate fails, the search resumes just past its tag.
        while (start + 12 <= bytes.size) {
            val riff = indexOf(bytes, RIFF_TAG, start)
            if (riff < 0 || riff + 12 > bytes.size) return null
            if (matches(bytes, riff + 8, WEBP_TAG)) {
                val payloadSize = ByteBuffer.wrap(bytes, riff + 4, 4)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .int.toLong() and 0xFFFF_FFFFL
                val totalSize = 8L + payloadSize
                if (payloadSize > 0 && riff + totalSize <= bytes.size && totalSize <= MAX_THUMBNAIL_BYTES) {
                    return bytes.copyOfRange(riff, riff + totalSize.toInt())
                }
            }
            start = riff + RIFF_TAG.size
        }
        return null
    }

    @Throws(IOException::class)
    fun currentThumbnail(file: File): ByteArray? {
        if (!file.isFile || file.length() > MAX_SAVE_BYTES) return null
        val bytes = file.readBytes()
        // Candidates under 256 bytes or over 8 MiB are dropped. The largest remaining one wins, or
        // null if none is left.
        return listOf(extractPng(bytes), extractJpeg(bytes), extractWebp(bytes))
            .filterNotNull()
            .filter { it.size in MIN_THUMBNAIL_BYTES..MAX_THUMBNAIL_BYTES }
            .maxByOrNull { it.size }
    }

    @Throws(IOException::class)
    fun currentSceneKey(file: File): String {
        if (!file.isFile || file.length() > MAX_SAVE_BYTES) return ""
        val bytes = file.readBytes()
        val nameStart = indexOf(bytes, PROPERTY_NAME).takeIf { it >= 0 } ?: return ""
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        // Probing stops 12 bytes before the end so that all three getInt reads stay in bounds.
        // With the 17-byte name at 40, offsets run 57, 61, and so on up to 309.
        val scanEnd = minOf(bytes.size - 12, nameStart + PROPERTY_NAME.size + 256)
        // Looks for a string entry: type 4, then its length written twice, then the text.
        for (offset in (nameStart + PROPERTY_NAME.size until scanEnd) step 4) {
            if (buffer.getInt(offset) != 4) continue
            val length = buffer.getInt(offset + 4)
            if (length != buffer.getInt(offset + 8) || length !in 2..64 || offset + 12 + length > bytes.size) continue
            // Trailing NUL padding is stripped. A value with any character other than letters,
            // digits, underscore, dot or hyphen is rejected, and probing moves on.
            val value = String(bytes, offset + 12, length, Charsets.UTF_8).trimEnd('\u0000')
            if (value.matches(Regex("[A-Za-z0-9_.-]+"))) return value
        }
        return ""
    }
}
