/*
 * Robolectric tests for the runtime helpers, all working in the application context's files
 * directory. They cover: LogExport assembling sections and pack details into a document;
 * SessionLog.init treating a crash log differently depending on which process it runs in;
 * DriverLoader importing driver bundles; GraphicsRecovery planning launches around drivers that
 * crashed and recording outcomes; and RunnerPrefs clamping and persisting values. Tests create the
 * files they need under filesDir and read results back through fresh RunnerPrefs instances, so
 * persistence is checked rather than in-memory state.
 */
package dev.allerix.utar.runtime

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.content.ContextWrapper
import android.net.Uri
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RuntimeTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use asks the context again rather than holding a File from construction.
     */
    private val files get() = context.filesDir

    @Test
    fun logExportHasEverySectionAndThePacks() {
        val logs = File(files, "logs").apply { mkdirs() }
        File(logs, "session.log").writeText("launcher line\n")
        File(logs, "godot.log").writeText("engine line\n")
        // Writing "pck" makes the pack exactly 3 bytes, which the export must report as "(3
        // bytes)".
        val pack = File(files, "game/game.pck").apply { parentFile!!.mkdirs(); writeText("pck") }
        // Placed beside the pack, so the export has a deferred asset to list after the "Deferred
        // assets: " label.
        File(pack.parentFile, "assets_2.pck").writeText("assets")
        val out = File(files, "export.txt")
        // export returns the number of bytes it wrote, checked below against the file's real
        // length.
        val written = runBlocking { LogExport.export(context, Uri.fromFile(out), pack) }
        val text = out.readText()
        assertEquals(out.length(), written)
        assertTrue(text.contains("Pack: ${pack.absolutePath} (3 bytes)\nDeferred assets: "))
        assertTrue(text.contains("===== Runner session log (session.log) =====\nlauncher line"))
        assertTrue(text.contains("===== Godot log (godot.log) =====\nengine line"))
        // patch.log is never created, so its section must still appear, reading "(not found)".
        assertTrue(text.contains("===== Installer log (patch.log) =====\n(not found)"))
        assertTrue(text.contains("(no game pid recorded)"))
    }

    @Test
    fun onlyTheLauncherProcessTakesOverTheCrashText() {
        // Its own files dir: UtarApp has already run init on the app's, and init returns at once there.
        val godot = object : ContextWrapper(context) {
            override fun getFilesDir() = File(files, "godot")
        }
        val crash = File(godot.filesDir, "logs/crash.log")
        crash.parentFile!!.mkdirs()
        crash.writeText("Thread main: boom")
        // The shadowed ActivityManager decides which process name SessionLog sees for this pid.
        val processes = shadowOf(context.getSystemService(ActivityManager::class.java))
        // Reported as the ":godot" process, init must leave crash.log as it was, which the next
        // assertion checks.
        processes.setProcesses(listOf(RunningAppProcessInfo("${context.packageName}:godot", Process.myPid(), null)))
        SessionLog.init(godot)
        assertEquals("Thread main: boom", crash.readText())
        // The same pid now reports the bare package name, the launcher process, so init on the
        // app's own files dir reads crash.log into lastCrash.
        processes.setProcesses(listOf(RunningAppProcessInfo(context.packageName, Process.myPid(), null)))
        File(files, "logs/crash.log").writeText("Thread main: boom")
        SessionLog.init(context)
        assertEquals("Thread main: boom", SessionLog.lastCrash)
    }

    /**
     * Zips each (path, bytes) pair into filesDir under the given name and returns a file Uri for
     * it, standing in for a user-picked document.
     */
    private fun bundle(name: String, vararg entries: Pair<String, ByteArray>): Uri {
        val file = File(files, name)
        ZipOutputStream(file.outputStream()).use { zip ->
            entries.forEach { (path, bytes) -> zip.putNextEntry(ZipEntry(path)); zip.write(bytes); zip.closeEntry() }
        }
        return Uri.fromFile(file)
    }

    /**
     * A 64-byte buffer with only a few header bytes set and the rest zero; the import test accepts
     * it under arm64-v8a and rejects the same bytes under x86_64 alone.
     */
    private val arm64Elf = ByteArray(64).apply {
        this[0] = 0x7f; this[1] = 'E'.code.toByte(); this[2] = 'L'.code.toByte(); this[3] = 'F'.code.toByte()
        this[4] = 2; this[5] = 1; this[18] = 183.toByte()
    }

    @Test
    fun driverBundleImportKeepsTheArm64LibraryAndRejectsOthers() {
        // meta.json supplies the label and details: driverVersion "24.1" and author "team" become
        // "24.1 · by team".
        val meta = """{"name": "Turnip", "driverVersion": "24.1", "author": "team"}""".toByteArray()
        val option = DriverLoader.importBundle(
            context,
            bundle("turnip.zip", "pkg/arm64-v8a/libvulkan_freedreno.so" to arm64Elf, "pkg/x86_64/libvulkan_x.so" to arm64Elf, "meta.json" to meta),
            context.contentResolver,
        )
        assertEquals("Turnip", option.label)
        assertEquals("24.1 · by team", option.details)
        assertEquals("libvulkan_freedreno.so", option.libraryName)
        // The system driver always comes first, followed by the one bundle imported so far.
        assertEquals(listOf(DriverLoader.SYSTEM, option.key), DriverLoader.availableDrivers(context).map { it.key })

        val x86Only = bundle("x86.zip", "lib/x86_64/libvulkan.so" to arm64Elf)
        // The bytes are the same as the accepted library, so this refusal comes from the x86_64
        // path alone.
        assertThrows(IOException::class.java) { DriverLoader.importBundle(context, x86Only, context.contentResolver) }
        // A root-level entry with non-library bytes is refused by its content.
        val notElf = bundle("text.zip", "libvulkan.so" to "not a library".toByteArray())
        assertThrows(IOException::class.java) { DriverLoader.importBundle(context, notElf, context.contentResolver) }
        // Neither failed import added a driver, so the list still holds system plus the one good
        // import.
        assertEquals(2, DriverLoader.availableDrivers(context).size)
    }

    @Test
    fun graphicsRecoveryPlansAroundCrashedDrivers() {
        val system = GraphicsDriverOption(DriverLoader.SYSTEM, "System Vulkan", "")
        val custom = GraphicsDriverOption("custom:a", "A", "", File("a"), "liba.so")
        val drivers = listOf(system, custom)
        val mobile = GodotRenderingMethod.Mobile
        // With no bad drivers the plan keeps the requested method and driver and carries no
        // notice.
        assertEquals(GraphicsRecovery.LaunchPlan(mobile, "system", null), GraphicsRecovery.planFor(mobile, "system", emptySet(), drivers))
        // "system" is marked bad, so the plan moves to the other Vulkan driver and explains it
        // with the notice checked next.
        val moved = GraphicsRecovery.planFor(mobile, "system", setOf("system"), drivers)
        assertEquals("custom:a", moved.driverKey)
        assertEquals("The System Vulkan driver crashed on this device, so A is used instead.", moved.notice)
        // When every driver is bad, the plan falls back to Compatibility with no driver key.
        val fallback = GraphicsRecovery.planFor(mobile, "system", setOf("system", "custom:a"), drivers)
        assertEquals(GodotRenderingMethod.Compatibility, fallback.method)
        assertNull(fallback.driverKey)
        // Compatibility takes no Vulkan driver, even when none has crashed.
        assertNull(GraphicsRecovery.planFor(GodotRenderingMethod.Compatibility, "system", emptySet(), drivers).driverKey)

        val prefs = RunnerPrefs(context)
        // A pending launch config is set so the test can see that recording an outcome clears it.
        prefs.pendingLaunchConfig = "Mobile|custom:a"
        // CRASHED adds the plan's driver key, "custom:a", to the bad set.
        GraphicsRecovery.recordOutcome(context, moved, GraphicsRecovery.Outcome.CRASHED)
        assertEquals(setOf("custom:a"), prefs.badVulkanDrivers())
        assertNull(prefs.pendingLaunchConfig)
        // TIMED_OUT neither adds to nor removes from the bad set.
        GraphicsRecovery.recordOutcome(context, moved, GraphicsRecovery.Outcome.TIMED_OUT)
        assertEquals(setOf("custom:a"), prefs.badVulkanDrivers())
        // After READY for the same plan, the bad set is empty.
        GraphicsRecovery.recordOutcome(context, moved, GraphicsRecovery.Outcome.READY)
        assertEquals(emptySet<String>(), prefs.badVulkanDrivers())
    }

    @Test
    fun runnerPrefsClampAndFallBack() {
        val prefs = RunnerPrefs(context)
        // 0.42 is the default before anything is stored.
        assertEquals(0.42f, prefs.overlayOpacity)
        prefs.overlayOpacity = 0.05f
        // Opacity is clamped to 0.10..1: 0.05 reads back as 0.10 and 1.5 as 1.
        assertEquals(0.10f, prefs.overlayOpacity)
        prefs.overlayOpacity = 1.5f
        assertEquals(1f, prefs.overlayOpacity)
        prefs.languageModFiles = -3
        // A negative file count is stored as 0.
        assertEquals(0, prefs.languageModFiles)
        assertEquals(ThemeMode.System, prefs.themeMode)
        prefs.themeMode = ThemeMode.Dark
        // A fresh RunnerPrefs reading Dark shows the choice was persisted, not just kept in the
        // object.
        assertEquals(ThemeMode.Dark, RunnerPrefs(context).themeMode)
        assertEquals(GodotRenderingMethod.Compatibility, prefs.renderingMethod)
        prefs.renderingMethod = GodotRenderingMethod.ForwardPlus
        assertEquals(GodotRenderingMethod.ForwardPlus, RunnerPrefs(context).renderingMethod)
        prefs.controlLayout = ControlLayout.DEFAULT.move(ControlGroup.Escape, 0.1f, 0.1f)
        assertEquals(ControlPoint(0.1f, 0.1f), RunnerPrefs(context).controlLayout.get(ControlGroup.Escape))
    }
}
