/*
 * Tests the app's storage code under Robolectric: sealing and opening files with ProtectedStorage,
 * backing up and restoring saves with SaveBackup, reading a save's scene key and thumbnail with
 * SavegameReader, and turning a language mod zip into a sealed pack with LanguageModInstaller. All
 * files live in the application's filesDir. Before each test a fixed key is installed through
 * keyProviderOverride, and after each test it is cleared, so every encrypt and decrypt call within
 * one test uses the same key.
 */
package dev.allerix.utar.core

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.AEADBadTagException
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val files get() = context.filesDir

    @Before
    fun key() {
        // Bytes 0 through 31 make a fixed 32-byte AES key.
        val key = SecretKeySpec(ByteArray(32) { it.toByte() }, "AES")
        ProtectedStorage.keyProviderOverride = { key }
    }

    @After
    fun noKey() {
        ProtectedStorage.keyProviderOverride = null
    }

    @Test
    fun encryptedFilesRoundTripAndTamperingIsCaught() {
        // The content repeats every 251 bytes over 70,000 bytes, so a misplaced or lost byte shows
        // up in the array comparison.
        val plain = File(files, "plain.bin").apply { writeBytes(ByteArray(70_000) { (it % 251).toByte() }) }
        val sealed = File(files, "plain.bin.enc")
        ProtectedStorage.encryptFile(plain, sealed, deletePlaintext = true)
        assertFalse(plain.exists())
        assertTrue(ProtectedStorage.isEncrypted(sealed))
        var last = 0f
        // The progress callback must report 1f last, once decryption has finished.
        ProtectedStorage.decryptFile(sealed, plain) { last = it }
        assertEquals(1f, last)
        assertArrayEquals(ByteArray(70_000) { (it % 251).toByte() }, plain.readBytes())

        // Adding one to the final byte must make decryption throw AEADBadTagException, and out.bin
        // must still hold "kept", so a failed decryption does not overwrite its target.
        val bytes = sealed.readBytes().also { it[it.size - 1] = (it[it.size - 1] + 1).toByte() }
        val broken = File(files, "broken.enc").apply { writeBytes(bytes) }
        val out = File(files, "out.bin").apply { writeText("kept") }
        assertThrows(AEADBadTagException::class.java) { ProtectedStorage.decryptFile(broken, out) }
        assertEquals("kept", out.readText())
    }

    @Test
    fun saveBackupRestoresWhatItBackedUp(): Unit = runBlocking {
        val save = File(files, "savegame.res").apply { writeText("save one") }
        val backup = File(files, "backup.res")
        val stages = mutableListOf<Float>()
        // The backup reports two stages, 0.1 and then 1, and returns a byte count equal to the
        // backup file's length.
        val written = SaveBackup(context).backup(Uri.fromFile(backup)) { _, f -> stages += f }
        assertEquals(backup.length(), written)
        assertEquals(listOf(0.1f, 1f), stages)
        assertTrue(ProtectedStorage.isEncrypted(backup))

        save.writeText("later save")
        // Restore returns one restored file, deletes the plain savegame.res and writes the sealed
        // savegame.res.enc with the backed-up contents.
        assertEquals(1, SaveBackup(context).restore(Uri.fromFile(backup)) { _, _ -> })
        assertFalse(save.exists())
        val sealed = File(files, "savegame.res.enc")
        val restored = File(files, "check.res").also { ProtectedStorage.decryptFile(sealed, it) }
        assertEquals("save one", restored.readText())

        val empty = File(files, "empty.res").apply { writeBytes(ByteArray(0)) }
        // An empty backup file restores zero files rather than throwing.
        assertEquals(0, SaveBackup(context).restore(Uri.fromFile(empty)) { _, _ -> })
        assertTrue(sealed.delete())
        // Once the sealed save is deleted there is nothing to back up, so backup throws
        // IllegalStateException. The inner runBlocking is needed because the assertThrows lambda
        // cannot suspend.
        assertThrows(IllegalStateException::class.java) {
            runBlocking { SaveBackup(context).backup(Uri.fromFile(backup)) { _, _ -> } }
        }
    }

    @Test
    fun savegameReaderFindsSceneKeyAndLargestThumbnail() {
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 0x0D, 0x0A, 0x1A, 0x0A) +
            ByteArray(300) + "IEND".toByteArray() + byteArrayOf(0xAE.toByte(), 0x42, 0x60, 0x82.toByte())
        val key = "Ch1Sc7b".toByteArray()
        // The little-endian entry holds 4 and then the key length twice, that is 7 and 7 for
        // Ch1Sc7b, right before the key bytes.
        val entry = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(4).putInt(key.size).putInt(key.size).array()
        val save = File(files, "save.res").apply {
            // The layout is a magic string, the property name, four zero bytes, the entry, the
            // key, 16 padding bytes, the image bytes and eight trailing bytes.
            writeBytes("RSRC".toByteArray() + "current_scene_key".toByteArray() + ByteArray(4) + entry + key + ByteArray(16) + png + ByteArray(8))
        }
        assertEquals("Ch1Sc7b", SavegameReader.currentSceneKey(save))
        assertArrayEquals(png, SavegameReader.currentThumbnail(save))
        val bare = File(files, "bare.res").apply { writeText("no scene here") }
        // Without the property, the scene key is an empty string and the thumbnail is null.
        assertEquals("", SavegameReader.currentSceneKey(bare))
        assertNull(SavegameReader.currentThumbnail(bare))
    }

    private fun zip(name: String, entries: Map<String, String>): Uri {
        val file = File(files, name)
        ZipOutputStream(file.outputStream()).use { zip ->
            entries.forEach { (path, text) -> zip.putNextEntry(ZipEntry(path)); zip.write(text.toByteArray()); zip.closeEntry() }
        }
        return Uri.fromFile(file)
    }

    @Test
    fun languageModZipBecomesAnEncryptedPack() {
        // The zip holds a forward-slash path under full/assets, a backslash path, a path
        // containing .., and a file outside full/assets.
        val uri = zip("mod.zip", mapOf(
            "full/assets/lang/ru.translation" to "tr",
            "full\\assets\\lang\\names.csv" to "csv",
            "full/assets/../evil.json" to "x",
            "readme.txt" to "skip",
        ))
        val result = LanguageModInstaller.install(context, uri, " ")
        // Only two files survive: the backslash path is normalised to forward slashes, while the
        // .. path and readme.txt are dropped. The blank source name becomes "Language mod".
        assertEquals(2, result.fileCount)
        assertEquals("Language mod", result.sourceName)
        assertTrue(ProtectedStorage.isEncrypted(result.packFile))
        val plain = File(files, "mod.pck")
        ProtectedStorage.decryptFile(result.packFile, plain)
        PckPack.open(plain).use { pack ->
            assertEquals(listOf("res://assets/lang/ru.translation", "res://assets/lang/names.csv"), pack.entries.map { it.path })
        }
        // clear returns true and removes the sealed pack.
        assertTrue(LanguageModInstaller.clear(context))
        assertFalse(result.packFile.exists())

        assertThrows(IllegalArgumentException::class.java) {
            // A zip with no usable entries is refused with IllegalArgumentException.
            LanguageModInstaller.install(context, zip("empty.zip", mapOf("readme.txt" to "nothing")), "x")
        }
        val tiny = File(files, "tiny").apply { writeText("ab") }
        // A two-byte file that is not a zip fails with IOException and leaves no sealed pack
        // behind.
        assertThrows(IOException::class.java) { LanguageModInstaller.install(context, Uri.fromFile(tiny), "x") }
        assertFalse(LanguageModInstaller.encryptedPackFile(context).exists())
    }
}
