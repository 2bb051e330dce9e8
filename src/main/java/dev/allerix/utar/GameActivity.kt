/*
 * Hosts the game in the :godot process. It checks the app's integrity, then prepares what the game
 * process owns: the decrypted save, the log capture and watchdog, the Vulkan driver and its
 * pipeline cache, and the renderer override. It adds UtarGodot with a command line for the staged
 * pack, puts the touch controls over it, and reports back to the launcher through the
 * ResultReceiver in its intent: progress text (code 2), a fallback to OpenGL ES (code 3) and ready
 * (code 1) once Godot's main loop runs. When the activity ends, the save is encrypted again and the
 * plaintext packs are removed.
 */
package dev.allerix.utar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.os.ResultReceiver
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import dev.allerix.utar.core.ProtectedStorage
import dev.allerix.utar.runtime.AppIntegrity
import dev.allerix.utar.runtime.DriverLoader
import dev.allerix.utar.runtime.GameLogCapture
import dev.allerix.utar.runtime.GodotRenderingMethod
import dev.allerix.utar.runtime.GraphicsRecovery
import dev.allerix.utar.runtime.MainThreadWatchdog
import dev.allerix.utar.runtime.RendererOverride
import dev.allerix.utar.runtime.RunnerPrefs
import dev.allerix.utar.runtime.SessionLog
import dev.allerix.utar.runtime.VulkanPipelineCacheStore
import dev.allerix.utar.ui.HomeViewModel
import dev.allerix.utar.ui.TouchControlsOverlay
import dev.allerix.utar.ui.recordLaunchOutcome
import java.io.File
import org.godotengine.godot.GodotHost

/** Runs the Godot engine for one launch in the :godot process. */
class GameActivity : FragmentActivity(), GodotHost {
    private var receiver: ResultReceiver? = null
    private var godotArguments: List<String> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // No saved state is handed on: restoring it would restore UtarGodot, and the engine would
        // start ahead of the integrity check.
        super.onCreate(null)
        SessionLog.recordProcessId()
        ImmersiveMode.INSTANCE.apply(this)
        AppIntegrity.requireValid(this)
        startGame()
    }

    /** Everything the game process does once the integrity check has passed. */
    internal fun startGame() {
        receiver = intent.getParcelableExtra(EXTRA_RECEIVER)
        val gameDirectory = File(intent.getStringExtra(EXTRA_GAME_DIR)!!)
        var method = GodotRenderingMethod.valueOf(intent.getStringExtra(EXTRA_METHOD)!!)

        progress("Preparing the save…")
        ProtectedStorage.decryptRuntimeSave(this)
        // Logs go to filesDir/logs, the folder LogExport reads.
        GameLogCapture.INSTANCE.preserveGodotLog(filesDir)
        GameLogCapture.INSTANCE.start(filesDir, Process.myPid())
        MainThreadWatchdog.INSTANCE.start(filesDir)

        if (method.usesVulkan) {
            progress("Starting the Vulkan driver…")
            val option = DriverLoader.driverForKey(this, intent.getStringExtra(EXTRA_DRIVER_KEY))
            val failure = DriverLoader.initialize(this, option)
            if (failure != null) {
                SessionLog.w("Vulkan driver ${option.key} failed ($failure); using OpenGL ES")
                method = GodotRenderingMethod.Compatibility
                receiver?.send(RESULT_COMPATIBILITY_FALLBACK, null)
            } else {
                val prefs = RunnerPrefs(this)
                val cacheKey = DriverLoader.pipelineCacheKey(
                    option,
                    BuildConfig.VERSION_CODE.toString(),
                    BuildConfig.VERSION_NAME,
                )
                val vulkan = File(filesDir, "vulkan")
                VulkanPipelineCacheStore.INSTANCE.switch_(
                    File(vulkan, "pipelines.cache"),
                    File(vulkan, "archive"),
                    prefs.lastVulkanPipelineCacheKey,
                    cacheKey,
                )
                prefs.lastVulkanPipelineCacheKey = cacheKey
            }
        }
        RendererOverride.INSTANCE.write(gameDirectory, method)
        godotArguments = listOf(
            "--main-pack", File(gameDirectory, "game.pck").absolutePath,
            "--rendering-driver", if (method.usesVulkan) "vulkan" else "opengl3",
        )

        progress("Starting the game…")
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val godot = UtarGodot()
        supportFragmentManager.beginTransaction().replace(container.id, godot).commitNow()
        container.addView(touchControls(godot))
    }

    /**
     * The touch controls over the game, with the layout, opacity and placement saved in prefs; the
     * menu key opens their toolbar. Their keys reach Godot as key events on its render view.
     */
    private fun touchControls(godot: UtarGodot) = ComposeView(this).apply {
        val prefs = RunnerPrefs(this@GameActivity)
        setContent {
            var layout by remember { mutableStateOf(prefs.controlLayout) }
            var opacity by remember { mutableStateOf(prefs.overlayOpacity) }
            var individual by remember { mutableStateOf(prefs.controlsIndividual) }
            var showDpad by remember { mutableStateOf(true) }
            var showFaceKeys by remember { mutableStateOf(true) }
            var showToolbar by remember { mutableStateOf(false) }
            TouchControlsOverlay(
                showDpad, false, showFaceKeys, opacity, layout, false, individual, showToolbar,
                { individual = it; prefs.controlsIndividual = it },
                { showToolbar = !showToolbar },
                { showDpad = it },
                { showFaceKeys = it },
                { showToolbar = false },
                { layout = it; prefs.controlLayout = it },
                { opacity = it; prefs.overlayOpacity = it },
                { keyCode, pressed ->
                    val action = if (pressed) KeyEvent.ACTION_DOWN else KeyEvent.ACTION_UP
                    godot.mRenderView?.view?.dispatchKeyEvent(KeyEvent(action, keyCode))
                },
                true, false, 0L,
            )
        }
    }

    private fun progress(message: String) {
        receiver?.send(RESULT_PROGRESS, Bundle().apply { putString(EXTRA_PROGRESS_MESSAGE, message) })
    }

    override fun getCommandLine(): List<String> = godotArguments

    override fun onGodotMainLoopStarted() {
        receiver?.send(RESULT_READY, null)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // As in MainActivity: the bars may have come back while the window had no focus.
        if (hasFocus) ImmersiveMode.INSTANCE.apply(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadWatchdog.INSTANCE.stop()
        GameLogCapture.INSTANCE.stop()
        ProtectedStorage.encryptRuntimeSave(this)
        ProtectedStorage.clearRuntimePacks(this)
    }

    companion object {
        private const val EXTRA_GAME_DIR = "dev.allerix.utar.extra.GAME_DIR"
        private const val EXTRA_RECEIVER = "dev.allerix.utar.extra.READY_RECEIVER"
        private const val EXTRA_METHOD = "dev.allerix.utar.extra.RENDERING_METHOD"
        private const val EXTRA_DRIVER_KEY = "dev.allerix.utar.extra.DRIVER_KEY"
        const val EXTRA_PROGRESS_MESSAGE = "dev.allerix.utar.extra.PROGRESS_MESSAGE"
        private const val RESULT_READY = 1
        private const val RESULT_PROGRESS = 2
        private const val RESULT_COMPATIBILITY_FALLBACK = 3

        /** The launcher starts the game from its application context, so the intent opens a task. */
        fun createIntent(
            context: Context,
            gameDirectory: File,
            receiver: ResultReceiver,
            method: GodotRenderingMethod,
            driverKey: String?,
        ): Intent = Intent(context, GameActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(EXTRA_GAME_DIR, gameDirectory.absolutePath)
            .putExtra(EXTRA_RECEIVER, receiver)
            .putExtra(EXTRA_METHOD, method.name)
            .putExtra(EXTRA_DRIVER_KEY, driverKey)

        /**
         * The game became ready after falling back from Vulkan, so the planned driver is marked
         * bad from the pending launch config ("METHOD|driverKey") and the config is cleared.
         */
        fun onReady(context: Context) {
            val prefs = RunnerPrefs(context)
            prefs.pendingLaunchConfig?.substringAfter('|', "")?.takeIf { it.isNotEmpty() }
                ?.let(prefs::markVulkanDriverBad)
            prefs.pendingLaunchConfig = null
        }

        internal suspend fun onOutcome(
            context: Context,
            plan: GraphicsRecovery.LaunchPlan,
            outcome: HomeViewModel.LaunchOutcome,
        ) = recordLaunchOutcome(context, plan, outcome)
    }
}
