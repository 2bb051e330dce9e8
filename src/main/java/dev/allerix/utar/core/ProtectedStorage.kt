/*
 * Encrypts and decrypts files in a chunked AES-GCM format with a 256-bit key kept in the Android
 * keystore, so large files stream through without being held whole in memory. encryptFile and
 * decryptFile write into a ".tmp" sibling, and moveIntoPlace swaps it over the target only after
 * the whole stream succeeds. The finally block removes the leftover either way. encrypt and
 * decrypt share the chunk layout and aad(), so the two must change together. The runtime helpers
 * apply this to the save file and game packs under filesDir.
 */
package dev.allerix.utar.core

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.io.File
import java.io.FilterInputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object ProtectedStorage {
    private const val KEY_ALIAS = "utar.storage.v1"
    /**
     * Each chunk is held whole in memory. decrypt rejects any chunk longer than this, so lowering
     * it makes files written with the larger value unreadable.
     */
    private const val CHUNK_BYTES = 8 * 1024 * 1024

    private const val IV_BYTES = 12
    /**
     * doFinal appends a 128-bit tag to each ciphertext, so decrypt reads the stored length plus
     * these 16 bytes.
     */
    private const val TAG_BYTES = 16
    private val MAGIC = "UTARENC1".toByteArray(Charsets.UTF_8)
    /**
     * A non-null key from this provider is used for both directions. This lets both directions run
     * with a supplied key instead of the keystore.
     */
    internal var keyProviderOverride: (() -> SecretKey?)? = null

    fun decryptFile(
        input: File,
        output: File,
        onProgress: ((Float) -> Unit)? = null,
    ) {
        val temporary = File(output.absolutePath + ".tmp")

        try {
            // Clamping to 1 keeps reportProgress from dividing by zero on an empty file. Progress
            // counts encrypted bytes read, headers included, against the encrypted length.
            val totalBytes = input.length().coerceAtLeast(1L)

            input.inputStream().buffered().use { rawInput ->
                CountingInputStream(rawInput) { readBytes ->
                    reportProgress(onProgress, totalBytes, readBytes)
                }.use { countingInput ->
                    temporary.outputStream().buffered().use { output ->
                        decrypt(countingInput, output)
                    }
                }
            }

            // The target is replaced only after decrypt returns. A failed tag check therefore
            // leaves any previous output untouched, and the partial plaintext in the temporary
            // file is deleted.
            moveIntoPlace(temporary, output)
            // Reported explicitly so callers always see completion, whatever the last counted read
            // reported.
            onProgress?.invoke(1f)
        } finally {
            temporary.delete()
        }
    }

    fun decryptRuntimeSave(context: Context) {
        val encryptedSave = File(context.filesDir, "savegame.res.enc")
        val decryptedSave = File(context.filesDir, "savegame.res")

        // A missing plaintext copy, or an encrypted copy at least as new, triggers decryption. For
        // example, equal timestamps of 1000 still re-decrypt.
        if (encryptedSave.isFile && (!decryptedSave.isFile || encryptedSave.lastModified() >= decryptedSave.lastModified())) {
            decryptFile(encryptedSave, decryptedSave)
        }
    }

    fun encryptFile(input: File, output: File, deletePlaintext: Boolean = false) {
        val temporary = File(output.absolutePath + ".tmp")

        try {
            input.inputStream().buffered().use { input ->
                temporary.outputStream().buffered().use { output ->
                    encrypt(input, output)
                }
            }

            moveIntoPlace(temporary, output)

            // This refers to the File parameter, not the stream. The plaintext goes only once the
            // encrypted copy is in place.
            if (deletePlaintext) input.delete()
        } finally {
            temporary.delete()
        }
    }

    fun encryptedName(name: String) = "$name.enc"

    fun encryptRuntimeSave(context: Context) {
        val source = File(context.filesDir, "savegame.res")
        if (source.isFile) {
            encryptFile(source, File(context.filesDir, "savegame.res.enc"), deletePlaintext = true)
        }
    }

    fun clearRuntimePacks(context: Context) {
        val gameDirectory = File(context.filesDir, "game")

        listOf("language_mod.pck").forEach { name ->
            File(gameDirectory, name).delete()
            // This also clears a temporary file left by an interrupted write.
            File(gameDirectory, "$name.tmp").delete()
        }

        // Drop plaintext packs whose encrypted copy is present.
        listOf("game.pck", "assets_2.pck").forEach { name ->
            val encrypted = File(gameDirectory, encryptedName(name))
            val decrypted = File(gameDirectory, name)
            // A plaintext pack with no encrypted copy is kept.
            if (encrypted.isFile && decrypted.isFile) decrypted.delete()
        }
    }

    fun isEncrypted(file: File): Boolean {
        // Anything shorter than the header cannot carry one.
        if (!file.isFile || file.length() < MAGIC.size) return false

        val header = file.inputStream().use { input ->
            ByteArray(MAGIC.size).also { buffer ->
                input.read(buffer)
            }
        }

        // Only the header is checked. Chunk integrity is verified solely by decrypt.
        return header.contentEquals(MAGIC)
    }

    // Layout: MAGIC, then per chunk a final-chunk marker byte, the plaintext length (big endian), the IV and the ciphertext with its tag.
    fun encrypt(input: InputStream, output: OutputStream) {
        output.write(MAGIC)

        var chunkIndex = 0

        while (true) {
            val plain = input.readChunk()
            // A short read marks the end. An input whose size is an exact multiple of CHUNK_BYTES
            // gains an empty final chunk: 16 MiB becomes 8 MiB, 8 MiB, then 0 bytes. Empty input
            // becomes a single empty final chunk.
            val finalChunk = plain.size < CHUNK_BYTES

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // A fresh init per chunk lets the keystore pick a new random IV each time. The key
            // requires randomized encryption, so no IV is supplied here.
            cipher.init(Cipher.ENCRYPT_MODE, key())

            val iv = cipher.iv
            cipher.updateAAD(aad(chunkIndex, finalChunk))

            val encrypted = cipher.doFinal(plain)

            output.write(if (finalChunk) 1 else 0)
            // This stores the plaintext length. decrypt derives the ciphertext size by adding
            // TAG_BYTES.
            output.write(ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(plain.size).array())
            output.write(iv)
            output.write(encrypted)
            output.flush()

            if (finalChunk) return

            chunkIndex++
        }
    }

    fun decrypt(input: InputStream, output: OutputStream) {
        val magic = ByteArray(MAGIC.size)
        input.readFully(magic)

        if (!magic.contentEquals(MAGIC)) {
            throw SecurityException("Encrypted data has an invalid header.")
        }

        var chunkIndex = 0

        while (true) {
            val finalByte = input.read()
            // The stream ended where another chunk marker was expected. This is how a dropped
            // final chunk shows up.
            if (finalByte < 0) throw EOFException("Encrypted data is truncated.")
            if (finalByte != 0 && finalByte != 1) {
                throw SecurityException("Encrypted chunk marker is invalid.")
            }

            val finalChunk = finalByte == 1

            val lengthBytes = ByteArray(4)
            input.readFully(lengthBytes)

            val length = ByteBuffer.wrap(lengthBytes).order(ByteOrder.BIG_ENDIAN).int
            // The bound is checked before allocating, which caps the buffer at CHUNK_BYTES plus
            // TAG_BYTES.
            if (length !in 0..CHUNK_BYTES) {
                throw SecurityException("Encrypted chunk size is invalid.")
            }

            val iv = ByteArray(IV_BYTES)
            input.readFully(iv)

            val encrypted = ByteArray(length + TAG_BYTES)
            input.readFully(encrypted)

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(TAG_BYTES * 8, iv))
            // The AAD comes from the reader's own counter and the marker byte. Reordered chunks,
            // or a flipped final marker, fail the tag check in doFinal.
            cipher.updateAAD(aad(chunkIndex, finalChunk))

            // doFinal throws when the tag does not match. Earlier chunks may already have been
            // written to output by then.
            val plain = cipher.doFinal(encrypted)
            output.write(plain)

            if (finalChunk) {
                // Any byte after the final chunk rejects the whole file.
                if (input.read() >= 0) {
                    throw SecurityException("Encrypted data has trailing content.")
                }
                return
            }

            chunkIndex++
        }
    }

    private fun key(): SecretKey {
        // An override that yields null falls back to the Android keystore key.
        keyProviderOverride?.invoke()?.let { return it }

        // A keystore must be loaded before use. load(null) opens the Android keystore without a
        // password.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        if (!keyStore.containsAlias(KEY_ALIAS)) {
            val generator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore",
            )
            // The key is generated once under KEY_ALIAS and reused by every later call.
            generator.init(
                KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .setRandomizedEncryptionRequired(true)
                    .build(),
            )
            generator.generateKey()
        }

        return keyStore.getKey(KEY_ALIAS, null) as SecretKey
    }

    // Binds each chunk to its position and to whether it is the last one.
    private fun aad(chunkIndex: Int, finalChunk: Boolean): ByteArray {
        // The buffer is 5 + 4 + 1 = 10 bytes. Chunk 2 as the final chunk yields the "UTAR1" bytes,
        // then 00 00 00 02, then 01.
        val buffer = ByteBuffer.allocate("UTAR1".length + Int.SIZE_BYTES + 1).order(ByteOrder.BIG_ENDIAN)
        return buffer.put("UTAR1".toByteArray(Charsets.UTF_8)).putInt(chunkIndex).put((if (finalChunk) 1 else 0).toByte()).array()
    }

    private fun moveIntoPlace(source: File, target: File) {
        target.parentFile?.mkdirs()
        try {
            // An atomic move replaces the target in a single step. The fallback below replaces it
            // without that guarantee.
            Files.move(
                source.toPath(),
                target.toPath(),
                StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE,
            )
        } catch (_: AtomicMoveNotSupportedException) {
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }

    private fun InputStream.readChunk(): ByteArray {
        val buffer = ByteArrayOutputStream(CHUNK_BYTES)
        val transfer = ByteArray(64 * 1024)

        while (buffer.size() < CHUNK_BYTES) {
            // Each read is capped at the space left, so the chunk never exceeds CHUNK_BYTES. Short
            // reads keep looping until the chunk is full or the stream ends.
            val count = read(transfer, 0, minOf(transfer.size, CHUNK_BYTES - buffer.size()))
            if (count < 0) break
            buffer.write(transfer, 0, count)
        }

        return buffer.toByteArray()
    }

    private fun InputStream.readFully(target: ByteArray) {
        var offset = 0

        while (offset < target.size) {
            val count = read(target, offset, target.size - offset)
            // Short reads are retried. Only end of stream before the array fills is an error.
            if (count < 0) throw EOFException("Encrypted data is truncated.")
            offset += count
        }
    }

    private fun reportProgress(
        onProgress: ((Float) -> Unit)?,
        totalBytes: Long,
        processedBytes: Long,
    ) {
        // This gives the fraction of bytes processed, clamped to 0 through 1.
        onProgress?.invoke((processedBytes.toFloat() / totalBytes).coerceIn(0f, 1f))
    }

    /**
     * Passes reads through and reports the running total of bytes delivered after each read that
     * returns data.
     */
    class CountingInputStream(
        input: InputStream,
        private val onRead: (Long) -> Unit,
    ) : FilterInputStream(input) {
        private var count = 0L

        override fun read(): Int = super.read().also { result ->
            if (result >= 0) {
                count += 1
                onRead(count)
            }
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
            super.read(buffer, offset, length).also { result ->
                if (result > 0) {
                    count += result.toLong()
                    onRead(count)
                }
            }
    }
}
