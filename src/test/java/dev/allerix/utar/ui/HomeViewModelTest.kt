/*
 * Robolectric tests that drive HomeViewModel from start to finish: installing a pack, staging it
 * for the engine, restoring state after a restart, backing up and restoring saves, importing and
 * removing a language mod, exporting the log, previewing the newest save, turning mistakes into
 * messages, and launching GameActivity with a Vulkan fallback. A fixed ProtectedStorage key is
 * installed before each test and removed after it. Helpers build packs, zips and save files in the
 * cache directory. The await and idle helpers pump the main looper until the model's UiState
 * matches, then the test checks the files the model left in filesDir/game.
 */
package dev.allerix.utar.ui

import android.net.Uri
import android.os.Build
import android.os.Looper
import dev.allerix.utar.GameActivity
import dev.allerix.utar.core.GameInstaller
import dev.allerix.utar.core.PckPack
import dev.allerix.utar.core.ProtectedStorage
import dev.allerix.utar.runtime.DriverLoader
import dev.allerix.utar.runtime.GodotRenderingMethod
import dev.allerix.utar.runtime.RunnerPrefs
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The device's first ABI, used both for the library path in the fake APK and for the rewritten
     * path the patched gdextension must name.
     */
    private val abi = Build.SUPPORTED_ABIS.first()
    /**
     * filesDir/game, where installed packs and the mod are kept; a getter, so it is resolved each
     * time it is used.
     */
    private val game get() = File(app.filesDir, "game")

    @Before
    fun key() {
        val key = SecretKeySpec(ByteArray(32) { it.toByte() }, "AES")
        // A fixed key with bytes 0 to 31, so files the model encrypts can be decrypted by the test
        // helpers.
        ProtectedStorage.keyProviderOverride = { key }
    }

    @After
    fun noKey() {
        ProtectedStorage.keyProviderOverride = null
    }

    private fun file(name: String, bytes: ByteArray) = File(app.cacheDir, name).apply { writeBytes(bytes) }

    private fun uri(file: File) = Uri.fromFile(file)

    /** A document the app writes to; Robolectric opens file Uris for reading only. */
    private fun out(file: File) = Uri.parse("content://test/${file.name}").also {
        // Every write the model makes to this content Uri goes into the given file.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(it) { file.outputStream() }
    }

    /**
     * name is the path of the single entry; the archive is always cacheDir/mod.zip, so each call
     * replaces the previous one.
     */
    private fun zip(name: String, text: String) = File(app.cacheDir, "mod.zip").also { f ->
        ZipOutputStream(f.outputStream()).use { it.putNextEntry(ZipEntry(name)); it.write(text.toByteArray()) }
    }

    /** A save with a scene key and a PNG thumbnail, found the way SavegameReader scans for them. */
    private fun save(key: String): ByteArray {
        // Three little-endian ints, 4 followed by the key length twice, between the marker text
        // and the key.
        val fields = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(4).putInt(key.length).putInt(key.length)
        // The thumbnail block is eight fixed bytes, 300 zeros and eight fixed closing bytes, 316
        // bytes in all.
        val png = byteArrayOf(0x89.toByte(), 80, 78, 71, 13, 10, 26, 10) + ByteArray(300) +
            byteArrayOf(73, 69, 78, 68, 0xAE.toByte(), 0x42, 0x60, 0x82.toByte())
        return "current_scene_key".toByteArray() + fields.array() + key.toByteArray() + png
    }

    /** Runs the main looper until [done] holds for the state. */
    private fun HomeViewModel.await(done: (HomeViewModel.UiState) -> Boolean): HomeViewModel.UiState {
        // Up to 1000 rounds of 10 ms, about ten seconds, then fails showing the last state.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            state.value.let { if (done(it)) return it }
            Thread.sleep(10)
        }
        throw AssertionError("Timed out in ${state.value}")
    }

    private fun HomeViewModel.idle() = await { !it.busy }

    /** Entries of an encrypted pack as text. */
    private fun entries(encrypted: File): Map<String, String> {
        // Decrypts into cacheDir/check.pck, replacing any earlier copy, then maps each entry path
        // to its text; readBytes must find every listed entry.
        val plain = File(app.cacheDir, "check.pck").also { ProtectedStorage.decryptFile(encrypted, it) }
        return PckPack.open(plain).use { pck -> pck.entries.associate { it.path to String(pck.readBytes(it)!!) } }
    }

    /** Installs a small pack whose app APK carries the library its .gdextension loads. */
    private fun install(model: HomeViewModel): HomeViewModel.UiState {
        val apk = File(app.cacheDir, "app.apk")
        // The installer looks for the extension's library in the app's APK, so this fake APK
        // carries lib/<abi>/libinkcpp.so and sourceDir points at it.
        ZipOutputStream(apk.outputStream()).use { it.putNextEntry(ZipEntry("lib/$abi/libinkcpp.so")); it.write(1) }
        app.applicationInfo.sourceDir = apk.path
        val pack = File(app.cacheDir, "game.pck")
        // Four entries: a gdextension, a script mapping scene "1.7b", that scene with
        // load_steps=1018, and an audio bank.
        PckPack.create(
            pack,
            mapOf(
                "res://ink.gdextension" to "[configuration]\nentry_symbol = \"inkcpp_library_init\"\n\n" +
                    "[libraries]\nandroid.arm64 = \"res://bin/libinkcpp.android.so\"\n",
                "res://game.gd" to "extends Node\nvar scenes = {\"1.7b\": \"res://scenes/_main/ch1sc7b/Ch1Sc7b.tscn\"}\n\n" +
                    "func _enter_tree():\n\t_config.apply()\n",
                "res://scenes/_main/ch1sc7b/Ch1Sc7b.tscn" to "[gd_scene load_steps=1018]\n",
                "res://audio/music.bank" to "bank",
            ).mapValues { it.value.toByteArray() },
        )
        model.install(uri(pack), "Until Then.pck")
        return model.idle()
    }

    @Test
    fun installPatchesSplitsAndEncryptsThePack() {
        val state = install(HomeViewModel(app))
        // 5 files: the four boot entries (the three from the pack plus the new android scene) and
        // the bank moved into the asset pack.
        assertEquals("Installed 5 files into private storage. Rebuilt 1 extension config(s) for Android.", state.notice)
        assertTrue(state.ready)
        assertEquals(File(game, "game.pck.enc"), state.packFile)
        assertEquals(1, state.patchedExtensionCount)
        val boot = entries(File(game, "game.pck.enc"))
        // The extension's library path is rewritten to the copy under utar_natives for this ABI.
        assertTrue(boot.getValue("res://ink.gdextension").contains("= \"res://utar_natives/$abi/libinkcpp.so\""))
        val script = boot.getValue("res://game.gd")
        assertTrue(script.contains("ProjectSettings.get_setting(\"utar/asset_pack_path\"") && script.contains("_config.android_device_tier"))
        assertTrue(script.contains("Ch1Sc7b.android.tscn"))
        // The Android copy of the scene has load_steps lowered from 1018 to 1017.
        assertTrue(boot.getValue("res://scenes/_main/ch1sc7b/Ch1Sc7b.android.tscn").contains("load_steps=1017"))
        // The audio bank is moved out of the boot pack into an encrypted second pack.
        assertEquals(setOf("res://audio/music.bank"), entries(File(game, "assets_2.pck.enc")).keys)
        // Only the encrypted pack stays; no plain game.pck is left after install.
        assertFalse(File(game, "game.pck").exists())
    }

    @Test
    fun stagingDecryptsPacksAndModAndWritesLoaderSettings() {
        val model = HomeViewModel(app)
        install(model)
        model.importLanguageMod(uri(zip("full/assets/text/en.translation", "hello")), "Mod")
        model.idle()
        // The progress callback is ignored; ensureStaged returns the directory holding the
        // decrypted packs.
        val dir = runBlocking { GameInstaller(app).ensureStaged { _, _ -> } }
        // override.cfg names the renderer override file and, under [utar], absolute paths to the
        // asset pack and the language mod pack.
        assertEquals(
            "[application]\n\nconfig/project_settings_override=\"${File(dir, "renderer_override.cfg").absolutePath}\"\n\n" +
                "[utar]\n\nasset_pack_path=\"${File(dir, "assets_2.pck").absolutePath}\"\n" +
                "language_mod_path=\"${File(dir, "language_mod.pck").absolutePath}\"\n",
            File(dir, "override.cfg").readText(),
        )
        // Four entries stay in the staged boot pack; the bank lives in assets_2.pck.
        assertEquals(4, PckPack.open(File(dir, "game.pck")).use { it.entries.size })
        assertEquals(1, PckPack.open(File(dir, "language_mod.pck")).use { it.entries.size })
    }

    @Test
    fun startupAfterRestartBringsBackPackModAndPreview() {
        val first = HomeViewModel(app)
        val installed = install(first)
        first.importLanguageMod(uri(zip("full/assets/text/en.translation", "hello")), "Mod")
        first.idle()
        File(app.filesDir, "savegame.res").writeBytes(save("1.2a"))
        // A new model stands for a restart; it has to find the pack and read the save's scene on
        // its own.
        val state = HomeViewModel(app).await { it.packName.isNotEmpty() && it.currentSceneKey.isNotEmpty() }
        // Every field must match the installed state except those that change by design; the
        // thumbnail is taken from the new state itself and checked only for presence.
        assertEquals(installed.copy(notice = null, progress = 0f, languageModFiles = 1, languageModName = "Mod",
            currentSceneKey = "1.2a", currentSaveThumbnail = state.currentSaveThumbnail), state)
        assertNotNull(state.currentSaveThumbnail)
    }

    @Test
    fun backupWritesAnEncryptedCopyAndReportsItsSize() {
        File(app.filesDir, "savegame.res").writeBytes(save("1.2a"))
        val target = File(app.cacheDir, "backup.res")
        val model = HomeViewModel(app)
        model.backupSaves(out(target))
        // The save is 17 + 12 + 4 + 316 = 349 bytes, so the size rounds to 0.0 MB at one decimal.
        assertEquals("Saves backed up (0.0 MB).", model.idle().notice)
        assertTrue(ProtectedStorage.isEncrypted(target))
    }

    @Test
    fun restoreReplacesTheSaveAndRefreshesTheScene() {
        val backup = File(app.cacheDir, "backup.res")
        ProtectedStorage.encryptFile(file("plain.res", save("1.7b")), backup)
        val model = HomeViewModel(app)
        model.restoreSaves(uri(backup))
        assertEquals("Restored 1 save file(s).", model.idle().notice)
        // The scene key is loaded after the restore, so it has to be awaited separately from idle.
        assertEquals("1.7b", model.await { it.currentSceneKey.isNotEmpty() }.currentSceneKey)
        assertTrue(File(app.filesDir, "savegame.res.enc").isFile)
        // The restored save is kept only in its encrypted form; no plain savegame.res remains.
        assertFalse(File(app.filesDir, "savegame.res").exists())
    }

    @Test
    fun languageModImportsAndRemoves() {
        val model = HomeViewModel(app)
        model.importLanguageMod(uri(zip("full/assets/text/en.translation", "hello")), "Mod")
        val state = model.idle()
        assertEquals("Installed Mod (1 files). It will apply on the next launch.", state.notice)
        assertEquals(1, state.languageModFiles)
        model.removeLanguageMod()
        // Removal is read straight from state without waiting, so its notice is already set when
        // the call returns.
        assertEquals("Language mod removed. Original text returns on the next launch.", model.state.value.notice)
        assertFalse(File(game, "language_mod.pck.enc").exists())
    }

    @Test
    fun exportLogWritesTheSessionLog() {
        val target = File(app.cacheDir, "log.txt")
        val model = HomeViewModel(app)
        model.exportLog(out(target))
        // Waits for the notice rather than for idle.
        val notice = model.await { it.notice != null }.notice
        assertEquals("Log exported (${target.length()} bytes).", notice)
        assertTrue(target.readText().contains("Session log started"))
    }

    @Test
    fun scenePreviewReadsTheNewerOfPlainAndEncryptedSave() {
        // The plain save holds "1.2a" and the encrypted one holds "1.7b"; modification times
        // decide which is shown.
        val plain = File(app.filesDir, "savegame.res").apply { writeBytes(save("1.2a")) }
        val encrypted = File(app.filesDir, "savegame.res.enc")
        ProtectedStorage.encryptFile(file("newer.res", save("1.7b")), encrypted)
        plain.setLastModified(1_000_000)
        encrypted.setLastModified(2_000_000)
        val model = HomeViewModel(app)
        // Encrypted at 2_000_000 beats plain at 1_000_000, so "1.7b" is shown.
        assertEquals("1.7b", model.await { it.currentSceneKey.isNotEmpty() }.currentSceneKey)
        // Plain is now newer at 3_000_000, so refreshScene must switch to "1.2a".
        plain.setLastModified(3_000_000)
        model.refreshScene()
        assertNotNull(model.await { it.currentSceneKey == "1.2a" }.currentSaveThumbnail)
    }

    @Test
    fun harmlessMistakesEndInAMessageAndFreeTheModel() {
        val model = HomeViewModel(app)
        val backup = File(app.cacheDir, "backup.res")
        // The latch holds the pack stream open, keeping the install busy while the backup below is
        // attempted.
        val gate = CountDownLatch(1)
        val notPack = Uri.parse("content://test/notes.pck")
        shadowOf(app.contentResolver).registerInputStreamSupplier(notPack) {
            gate.await()
            // 200 'x' bytes are long enough to read but fail the pack header check.
            ByteArray(200) { 'x'.code.toByte() }.inputStream()
        }
        model.install(notPack, "notes.pck")
        // While busy the model ignores the backup, so nothing is written to the backup file.
        model.backupSaves(out(backup)) // refused: the install is still running
        gate.countDown()
        var state = model.idle()
        assertEquals("Not a Godot pack: missing GDPC header.", state.error)
        // Confirms the failed install left the model not ready and the refused backup created no
        // file.
        assertFalse(state.ready || backup.exists())
        model.backupSaves(out(backup))
        assertEquals("No save file to back up.", model.idle().error)
        // An empty backup file counts as a restore of zero files, not as an error.
        model.restoreSaves(uri(file("empty.res", ByteArray(0))))
        assertEquals("Restored 0 save file(s).", model.idle().notice)
        model.importLanguageMod(uri(zip("readme.txt", "hi")), "Mod")
        assertEquals("The ZIP has no translation resources or supported mod executable.", model.idle().error)
        model.removeLanguageMod()
        assertEquals("No language mod is installed.", model.state.value.notice)

        // Plain text under the encrypted pack's name stands in for damaged game data.
        File(game, "game.pck.enc").apply { parentFile!!.mkdirs() }.writeText("not encrypted")
        val damaged = HomeViewModel(app)
        // A new model finds the pack file but must not report ready, since it cannot be read.
        state = damaged.await { it.packFile != null }
        assertFalse(state.ready)
        damaged.launchGame()
        assertEquals("The installed game data is missing or damaged.", damaged.await { !it.launching }.error)
    }

    /**
     * Plays Android's part in a launch: starts the game activity from the intent the launcher sent.
     * The integrity check stays in force (no test build can pass it), so the game starts from
     * behind it.
     */
    private fun HomeViewModel.launchAndPlayTheGame(): HomeViewModel.UiState {
        launchGame()
        var intent: android.content.Intent? = null
        // The closure stores the started intent so it can be used after the wait ends.
        await { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(GameActivity::class.java.name, intent!!.component!!.className)
        // Points nativeLibraryDir at the cache directory before the activity is built.
        app.applicationInfo.nativeLibraryDir = app.cacheDir.path
        val game = Robolectric.buildActivity(GameActivity::class.java, intent)
        assertThrows(SecurityException::class.java) { game.create() }
        // Starts the game directly, since create stopped at the SecurityException.
        game.get().startGame()
        game.start().postCreate(null).resume().visible()
        // The launch ends when launching turns false; the returned state carries its error or
        // notice.
        return await { !it.launching }
    }

    @Test
    fun launchStartsTheGameAndEndsReadyWhenItsMainLoopRuns() {
        val model = HomeViewModel(app)
        install(model)
        // Compatibility is chosen, so the renderer override must name gl_compatibility.
        RunnerPrefs(app).renderingMethod = GodotRenderingMethod.Compatibility
        val state = model.launchAndPlayTheGame()
        assertNull(state.error)
        assertEquals("", state.progressMessage)
        // A successful launch clears the pending launch config.
        assertNull(RunnerPrefs(app).pendingLaunchConfig)
        // Staging left a decrypted game.pck in the game directory.
        assertTrue(File(game, "game.pck").isFile)
        assertTrue(File(game, "renderer_override.cfg").readText().contains("rendering_method=\"gl_compatibility\""))
    }

    @Test
    fun vulkanFailureFallsBackAndMarksThePlannedDriverBad() {
        // The same header bytes that RuntimeTest imports as an arm64 library.
        val elf = ByteArray(64).apply { this[0] = 0x7f; this[1] = 69; this[2] = 76; this[3] = 70; this[4] = 2; this[5] = 1; this[18] = 183.toByte() }
        val bundle = File(app.cacheDir, "driver.zip")
        // The library sits at the root of the zip, with no ABI folder, and is still accepted.
        ZipOutputStream(bundle.outputStream()).use { it.putNextEntry(ZipEntry("libvulkan_test.so")); it.write(elf) }
        val driver = DriverLoader.importBundle(app, uri(bundle), app.contentResolver)
        DriverLoader.saveSelectedDriver(app, driver)
        // Mobile asks for Vulkan with the imported driver selected, so the launch plan names that
        // driver.
        RunnerPrefs(app).renderingMethod = GodotRenderingMethod.Mobile
        val model = HomeViewModel(app)
        install(model)
        val state = model.launchAndPlayTheGame()
        // Vulkan does not start here, so the launch falls back to OpenGL ES and says so.
        assertEquals("Vulkan couldn't start, so this launch used OpenGL ES.", state.notice)
        // The driver that was planned is marked bad, and the pending config is cleared as after
        // any finished launch.
        assertEquals(setOf(driver.key), RunnerPrefs(app).badVulkanDrivers())
        assertNull(RunnerPrefs(app).pendingLaunchConfig)
    }
}
