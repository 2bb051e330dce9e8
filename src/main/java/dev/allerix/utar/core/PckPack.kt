/*
 * Reads and rewrites Godot .pck packs. The companion's open parses the header and streams the
 * entry index through ChannelReader, turning each stored offset into an absolute file position.
 * The returned instance keeps the read channel open so that readBytes and the rewrite methods can
 * fetch payloads by position until close. A rewrite pairs each entry with optional new bytes, then
 * writePack lays out the header, the index and 32-byte-aligned payloads in a temporary file and
 * renames it onto the target. create builds an empty seed pack and runs it through rewriteInto to
 * produce a pack from scratch.
 */
package dev.allerix.utar.core

import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.file.StandardOpenOption
import java.security.MessageDigest
import unnamed.Preconditions

/**
 * A Godot `.pck` resource pack: a fixed header followed by an offset-addressed
 * entry table and the concatenated file payloads. Files are read lazily by
 * offset; only the index is held in memory.
 *
 * Opening a pack holds the backing file open; [close] (idempotent) releases it.
 */
class PckPack private constructor(
    val file: File,
    private val channel: FileChannel,
    val packVersion: Int,
    val engineMajor: Int,
    val engineMinor: Int,
    val enginePatch: Int,
    val entries: List<Entry>
) : AutoCloseable {

    /**
     * offset is absolute in the source file, because open adds the header's base offset to the
     * stored value; md5 and flags are copied verbatim when the entry is carried over unchanged.
     */
    data class Entry(val path: String, val offset: Long, val size: Long, val md5: ByteArray, val flags: Int) {
        val name: String get() = path.substringAfterLast('/', path)
        /**
         * Only bit 0 of flags is tested, so other flag bits do not affect this result.
         */
        fun isEncrypted(): Boolean = (flags and PACK_FILE_ENCRYPTED) != 0
    }

    /**
     * replaced and added echo the caller's map keys, and bytesWritten is the final length of the
     * target file.
     */
    data class RewriteResult(
        val replaced: List<String>,
        val added: List<String>,
        val bytesWritten: Long
    )

    /**
     * bootEntryCount includes the added entries, because it is the size of the boot pending list.
     */
    data class SplitRewriteResult(
        val bootEntryCount: Int,
        val assetEntryCount: Int,
        val bootBytes: Long,
        val assetBytes: Long
    )

    /**
     * Joins the three header fields with dots, so 4, 2 and 1 give "4.2.1".
     */
    val engineVersion: String
        get() = "$engineMajor.$engineMinor.$enginePatch"

    /**
     * Reads all of an entry's bytes into a freshly allocated array. Encrypted
     * entries are reported and yield null; entries larger than [limit] are
     * rejected.
     */
    fun readBytes(entry: Entry, limit: Long = DEFAULT_READ_LIMIT): ByteArray? {
        if (entry.isEncrypted()) {
            Preconditions.invalidArgument("${entry.path} is encrypted")
            return null
        }
        // The limit is checked before allocation, so an oversized entry fails without allocating
        // its buffer.
        require(entry.size <= limit) { "${entry.path} is too large to load (${entry.size} bytes)" }
        val buffer = ByteArray(entry.size.toInt())
        var remaining = entry.size.toInt()
        var filled = 0
        // Positional reads leave the channel's own position untouched, so the next offset is
        // entry.offset plus the bytes already filled, and a read may return fewer bytes than
        // asked.
        while (remaining > 0) {
            val read = channel.read(ByteBuffer.wrap(buffer, filled, remaining), entry.offset + filled)
            // A negative count means end of file, and the check after the loop turns this into a
            // short-read failure.
            if (read < 0) break
            filled += read
            remaining -= read
        }
        require(filled == entry.size.toInt()) { "Short read on ${entry.path}: got $filled of ${entry.size}" }
        return buffer
    }

    /**
     * Writes a copy of this pack to [target]: [replacements] (path → raw bytes)
     * override existing entries and [additions] are appended as new entries.
     * Untouched entries keep their payload, MD5 and flags; replaced and added
     * entries are written with flags 0. [target] must not be the source pack.
     */
    fun rewriteInto(
        target: File,
        replacements: Map<String, ByteArray>,
        additions: Map<String, ByteArray> = emptyMap(),
        onProgress: ((Long) -> Unit)? = null
    ): RewriteResult? {
        // Paths are compared as absolute strings, so two different spellings of the same file
        // through a link would not match here.
        if (target.absolutePath == file.absolutePath) {
            Preconditions.invalidState("Refusing to overwrite the source pack.")
            return null
        }

        validateReplacements(replacements, additions)

        // map keeps the source order, so replaced entries stay in their slots; added entries
        // always come after all existing ones.
        val pending = entries.map { entry -> PendingEntry(entry, replacements[entry.path]) } +
            addedEntries(additions)

        // The file length from writePack is not used; the result reads target.length() again.
        writePack(target, pending, onProgress)

        return RewriteResult(
            replacements.keys.toList(),
            additions.keys.toList(),
            target.length()
        )
    }

    /**
     * Builds two packs: [bootTarget] holds the entries for which [isAssetEntry]
     * is false plus [bootAdditions], while [assetTarget] holds the entries for
     * which it is true. [bootReplacements] apply to entries of both packs.
     */
    fun rewriteSplitInto(
        bootTarget: File,
        assetTarget: File,
        bootReplacements: Map<String, ByteArray>,
        bootAdditions: Map<String, ByteArray> = emptyMap(),
        isAssetEntry: (Entry) -> Boolean,
        onProgress: ((Long) -> Unit)? = null
    ): SplitRewriteResult? {
        if (bootTarget.absolutePath == file.absolutePath ||
            assetTarget.absolutePath == file.absolutePath
        ) {
            Preconditions.invalidState("Refusing to overwrite the source pack.")
            return null
        }
        if (bootTarget.absolutePath == assetTarget.absolutePath) {
            Preconditions.invalidState("Split targets must be different files.")
            return null
        }

        validateReplacements(bootReplacements, bootAdditions)
        // Replacements are validated against every source entry and looked up for both packs, but
        // additions go only into the boot pack.
        val bootPending = entries.filter { !isAssetEntry(it) }
            .map { PendingEntry(it, bootReplacements[it.path]) } +
            addedEntries(bootAdditions)
        val assetPending = entries.filter(isAssetEntry)
            .map { PendingEntry(it, bootReplacements[it.path]) }

        val bootBytes = writePack(bootTarget, bootPending, onProgress)
        // The asset pack's progress is shifted by bootBytes, so the callback sees one running
        // total across both files rather than restarting at the asset header.
        val assetBytes = writePack(
            assetTarget,
            assetPending
        ) { written: Long -> onProgress?.invoke(bootBytes + written) }
        return SplitRewriteResult(
            bootPending.size,
            assetPending.size,
            bootBytes,
            assetBytes
        )
    }

    private fun validateReplacements(
        replacements: Map<String, ByteArray>,
        additions: Map<String, ByteArray>
    ) {
        // Every replacement key must name an existing entry, and no addition key may name one.
        val existing = entries.map { it.path }.toHashSet()
        val missing = replacements.keys - existing
        if (missing.isNotEmpty()) {
            Preconditions.invalidArgument("Pack has no entries named ${missing.joinToString()}")
            return
        }
        val duplicated = additions.keys.intersect(existing)
        if (duplicated.isNotEmpty()) {
            Preconditions.invalidArgument("Pack already has entries named ${duplicated.joinToString()}")
        }
    }

    /**
     * The offset of -1 and the zeroed 16-byte MD5 are placeholders only: writePack takes the
     * non-null bytes branch for these entries, so it computes the real MD5 and offset and never
     * reads these fields.
     */
    private fun addedEntries(additions: Map<String, ByteArray>) =
        additions.map { (entryPath, bytes) ->
            PendingEntry(Entry(entryPath, -1, bytes.size.toLong(), ByteArray(16), 0), bytes)
        }

    private fun alignUp(value: Long, alignment: Long): Long {
        // Rounds up to a multiple of alignment: with 100 and 32, (100 + 31) / 32 = 4, giving 128.
        return ((value + alignment - 1) / alignment) * alignment
    }

    private fun md5(bytes: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(bytes)

    private fun copyRange(
        source: FileChannel,
        sourceOffset: Long,
        destination: FileChannel,
        length: Long,
        buffer: ByteBuffer
    ) {
        var copied = 0L
        while (copied < length) {
            buffer.clear()
            val remaining = length - copied
            // Each read is capped at the smaller of the bytes left and the buffer capacity, so 2.5
            // MiB through the 1 MiB buffer takes reads of 1, 1 and 0.5 MiB.
            buffer.limit(if (remaining < buffer.capacity()) remaining.toInt() else buffer.capacity())
            // The source is read by position and the destination written at its current position,
            // which writePack sets to the payload slot before the call.
            val read = source.read(buffer, sourceOffset + copied)
            if (read < 0) break
            buffer.flip()
            // A single channel write may take only part of the buffer, so this loops until the
            // buffer is drained.
            while (buffer.hasRemaining()) {
                destination.write(buffer)
            }
            copied += read
        }
        require(copied == length) { "Short copy: got $copied of $length" }
    }

    /**
     * A non-negative position writes at that absolute offset; the default of -1 writes at the
     * channel's current position and advances it.
     */
    private fun writeFully(channel: FileChannel, bytes: ByteArray, position: Long = -1) {
        var written = 0
        while (written < bytes.size) {
            val count = if (position >= 0) {
                channel.write(ByteBuffer.wrap(bytes, written, bytes.size - written), position + written)
            } else {
                channel.write(ByteBuffer.wrap(bytes, written, bytes.size - written))
            }
            if (count < 0) throw EOFException("Channel closed before all bytes written")
            written += count
        }
    }

    private fun writePack(
        target: File,
        pending: List<PendingEntry>,
        onProgress: ((Long) -> Unit)?
    ): Long {
        // The pack is built beside the target under a ".tmp" name and only moved into place once
        // fully written and forced to disk.
        val tmp = File(target.absolutePath + ".tmp")
        FileOutputStream(tmp).use { out ->
            val fc = out.channel
            var indexEntriesSize = 4 // int32 count
            // Each index record is the padded path, a 4-byte length, two 8-byte longs, a 16-byte
            // MD5 and 4-byte flags, that is padded length + 40. For one 11-byte path: 4 + 12 + 40
            // = 56, so indexStart = 96 + 56 = 152 and payloadStart = alignUp(152, 32) = 160.
            for (p in pending) indexEntriesSize += paddedPathLength(p.entry.path) + 4 + 8 + 8 + 16 + 4
            val indexSize = indexEntriesSize.toLong()
            val indexStart = HEADER_SIZE + indexSize
            val payloadStart = alignUp(indexStart, PAYLOAD_ALIGNMENT)

            val header = ByteArray(HEADER_SIZE)
            val hb = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
            with(hb) {
                putInt(MAGIC)
                putInt(SUPPORTED_PACK_VERSION)
                putInt(engineMajor)
                putInt(engineMinor)
                putInt(enginePatch)
                putInt(0)
                // open adds this value to every stored offset, so here offsets are written
                // relative to payloadStart.
                putLong(payloadStart)
            }
            // The header can be written first because payloadStart depends only on the path
            // lengths, not on the payload sizes.
            writeFully(fc, header, 0)

            val idx = ByteBuffer.allocate(indexSize.toInt()).order(ByteOrder.LITTLE_ENDIAN)
            idx.putInt(pending.size)
            val copyBuf = ByteBuffer.allocate(1 shl 20)
            var cursor = 0L

            for (p in pending) {
                val e = p.entry
                val raw = p.bytes
                // cursor is the offset relative to payloadStart; each payload begins on a 32-byte
                // boundary.
                cursor = alignUp(cursor, PAYLOAD_ALIGNMENT)
                val encodedLength = paddedPathLength(e.path)
                val pathBytes = e.path.toByteArray(Charsets.UTF_8)
                idx.putInt(encodedLength)
                idx.put(pathBytes)
                val pathPaddingOffset = idx.position()
                // Skipping ahead leaves zeros from the fresh allocation as the path padding, which
                // open strips with trimEnd.
                idx.position(pathPaddingOffset + encodedLength - pathBytes.size)

                if (raw != null) {
                    idx.putLong(cursor)
                    idx.putLong(raw.size.toLong())
                    idx.put(md5(raw))
                    idx.putInt(0)
                    fc.position(payloadStart + cursor)
                    writeFully(fc, raw)
                    cursor += raw.size
                } else {
                    idx.putLong(cursor)
                    idx.putLong(e.size)
                    idx.put(e.md5)
                    idx.putInt(e.flags)
                    fc.position(payloadStart + cursor)
                    copyRange(channel, e.offset, fc, e.size, copyBuf)
                    cursor += e.size
                }
                // Progress reports the absolute end of the last written payload, not a count of
                // entries.
                onProgress?.invoke(payloadStart + cursor)
            }

            idx.flip()
            // The index is written only after every payload, but its bytes all precede them in the
            // file; idx.array() is the whole backing array, whose size was precomputed to fit
            // every record.
            writeFully(fc, idx.array(), HEADER_SIZE.toLong())
            if (indexStart < payloadStart) {
                // Writes explicit zeros over the alignment gap between the end of the index and
                // the first payload.
                writeFully(fc, ByteArray((payloadStart - indexStart).toInt()), indexStart)
            }
            // Sets the file length to end exactly after the last payload.
            fc.truncate(payloadStart + cursor)
            // Data and metadata are flushed before the rename, so the renamed file holds the
            // complete content.
            fc.force(true)
        }
        if (!tmp.renameTo(target)) throw IOException("Unable to move the rewritten pack into place.")
        return target.length()
    }

    override fun close() {
        // Any close failure is swallowed, so calling close again does nothing harmful.
        runCatching { channel.close() }
    }

    private fun paddedPathLength(path: String): Int {
        val length = path.toByteArray(Charsets.UTF_8).size
        val remainder = length % 4
        // Rounds the UTF-8 byte length up to a multiple of 4, so 11 bytes become 12 and 8 stay 8.
        return if (remainder == 0) length else length + 4 - remainder
    }

    companion object {
        const val MAGIC = 0x43504447 // "GDPC" when written little-endian
        const val SUPPORTED_PACK_VERSION = 2
        /**
         * The header is 32 bytes of fields followed by zero padding up to 96; the index always
         * begins at this offset.
         */
        private const val HEADER_SIZE = 96

        const val PACK_DIR_ENCRYPTED = 1 shl 0
        const val PACK_FILE_ENCRYPTED = 1 shl 0

        /** Largest entry [readBytes] loads by default. */
        private const val DEFAULT_READ_LIMIT = 4L shl 20

        /** Creates a brand-new pack from raw file contents. */
        fun create(target: File, additions: Map<String, ByteArray>) {
            // mkdirs and createTempFile both need the parent directory, so a target without one is
            // refused.
            val parent = target.parentFile ?: run {
                Preconditions.invalidState("Pack has no parent directory.")
                return
            }
            parent.mkdirs()
            val seed = File.createTempFile("empty-", ".pck", parent)
            try {
                // The seed is 128 bytes: a 96-byte header whose payload base is 128, plus a 4-byte
                // zero entry count at offset 96. open parses it as a pack with no entries.
                val header = ByteArray(128).also {
                    val hb = ByteBuffer.wrap(it).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(MAGIC)
                        .putInt(SUPPORTED_PACK_VERSION)
                        .putInt(4)
                        .putInt(1)
                        .putInt(4)
                        .putInt(0)
                        .putLong(128L)
                    // Empty index: an entry count of 0 right after the header.
                    hb.position(HEADER_SIZE)
                    hb.putInt(0)
                }
                FileOutputStream(seed).use { it.write(header) }
                // With no source entries, every file becomes an added entry, and the engine
                // version from the seed header is copied into the target.
                open(seed).use { it.rewriteInto(target, emptyMap(), additions) }
            } finally {
                // The seed is deleted even if the rewrite throws, while the use block has already
                // closed the pack that read it.
                seed.delete()
            }
        }

        /**
         * pos is the file offset of the next byte not yet pulled into buf; the limit starts at 0
         * so the first read call fills the buffer.
         */
        class ChannelReader(private val channel: FileChannel, private var pos: Long) {
            private val buf = ByteBuffer.allocate(1 shl 20).order(ByteOrder.LITTLE_ENDIAN).also { it.limit(0) }

            private fun ensure(n: Int) {
                if (buf.remaining() >= n) return
                // compact moves unread bytes to the front and switches to filling mode, the loop
                // reads until at least n bytes are held, and flip switches back to reading.
                buf.compact()
                while (buf.position() < n) {
                    val read = channel.read(buf, pos)
                    if (read < 0) throw EOFException("Unexpected end of pack while reading the index")
                    pos += read
                }
                buf.flip()
            }

            fun readBytes(length: Int) = ByteArray(length).also { ensure(length); buf.get(it) }
            fun readInt(): Int { ensure(4); return buf.int }
            fun readLong(): Long { ensure(8); return buf.long }
        }

        /**
         * Unlike readBytes, a premature end of file here throws EOFException instead of failing a
         * require.
         */
        private fun readFully(channel: FileChannel, destination: ByteArray, start: Long) {
            var filled = 0
            while (filled < destination.size) {
                val read = channel.read(ByteBuffer.wrap(destination, filled, destination.size - filled), start + filled)
                if (read < 0) throw EOFException("Short read on pack header")
                filled += read
            }
        }

        /**
         * Opens a pack for reading. The header and the entry index are read
         * eagerly; file contents stay lazy.
         */
        fun open(file: File): PckPack {
            require(file.isFile) { "Pack not found: ${file.name}" }
            val channel = FileChannel.open(file.toPath(), StandardOpenOption.READ)
            // Until the constructor takes the channel, this method owns it; any failure while
            // parsing closes it and rethrows the original error.
            try {
                val header = ByteArray(HEADER_SIZE).also { readFully(channel, it, 0) }
                val hb = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
                require(hb.int == MAGIC) { "Not a Godot pack: missing GDPC header." }
                val packVersion = hb.int
                require(packVersion == SUPPORTED_PACK_VERSION) {
                    "Pack format v$packVersion is not supported (expected v$SUPPORTED_PACK_VERSION)."
                }
                val engineMajor = hb.int
                val engineMinor = hb.int
                val enginePatch = hb.int
                hb.int // pack flags (unused)
                // This base, payloadStart in packs written by writePack, is added to every stored
                // entry offset below.
                val indexBase = hb.long

                // The index is streamed through a fixed-size buffer that starts
                // right after the header.
                val reader = ChannelReader(channel, HEADER_SIZE.toLong())

                val count = reader.readInt()
                val entries = ArrayList<Entry>(count)
                repeat(count) {
                    val nameLen = reader.readInt()
                    // Path bytes include zero padding up to a 4-byte multiple, so trailing NUL
                    // characters are trimmed off.
                    val path = String(reader.readBytes(nameLen), Charsets.UTF_8).trimEnd('\u0000')
                    val offset = reader.readLong()
                    val size = reader.readLong()
                    val md5 = reader.readBytes(16)
                    val flags = reader.readInt()
                    entries.add(Entry(path, offset + indexBase, size, md5, flags))
                }

                return PckPack(file, channel, packVersion, engineMajor, engineMinor, enginePatch, entries)
            } catch (error: Throwable) {
                runCatching { channel.close() }
                throw error
            }
        }

        /**
         * writePack aligns both the first payload and each following payload to this boundary.
         */
        private const val PAYLOAD_ALIGNMENT = 32L
    }
}
