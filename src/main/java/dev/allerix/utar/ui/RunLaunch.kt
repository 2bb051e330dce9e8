/*
 * Drives one launch from the home screen. It stages game files, plans graphics, starts the game
 * activity with a ReadyReceiver, waits for its window, then reports. If staging or the activity
 * start fails, the launch ends early with launching cleared and an error shown. The receiver shares the
 * ready deferred and fallback flag with this function, which reads them after waiting.
 */
package dev.allerix.utar.ui

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import dev.allerix.utar.GameActivity
import dev.allerix.utar.runtime.DebugLog
import dev.allerix.utar.runtime.SessionLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Stages the game data, plans the graphics method, starts the game activity and
 * waits for its window, then reports the outcome in the UI state.
 */
internal suspend fun HomeViewModel.runLaunch() {
    val context = getApplication<Application>()
    DebugLog.INSTANCE.timing("Launch pipeline: start")
    SessionLog.mark("Launch requested")

    // Staging progress is copied into the state as it arrives; dir is the staged directory handed
    // to the game intent.
    val dir = try {
        DebugLog.INSTANCE.timing("Stage copy: begins")
        val stageStarted = SystemClock.elapsedRealtime()
        installer.ensureStaged { message, fraction ->
            _state.update { it.copy(progress = fraction, progressMessage = message) }
        }
            .also {
                DebugLog.INSTANCE.timing("Stage copy: finished in ${SystemClock.elapsedRealtime() - stageStarted}ms")
            }
    } catch (t: Throwable) {
        SessionLog.e("Staging failed", t)
        _state.update { it.copy(launching = false, progressMessage = "", error = t.message ?: "Staging failed.") }
        // Returning here skips planning, so no pending launch config is written when staging
        // fails.
        return
    }

    val plan = planLaunch(context)
    plan.notice?.let { SessionLog.mark("Graphics recovery: $it") }

    // Both exist before the activity starts, because the receiver travels in its intent and may
    // report at once.
    val ready = CompletableDeferred<Unit>()
    val compatibilityFallback = Ref.BooleanRef()
    val receiver = ReadyReceiver(
        model = this,
        compatibilityFallback = compatibilityFallback,
        ready = ready,
        handler = Handler(Looper.getMainLooper()),
    )
    try {
        _state.update { it.copy(progressMessage = "Starting the game process…") }
        DebugLog.INSTANCE.timing("Godot activity start: startActivity")
        context.startActivity(
            GameActivity.createIntent(context, dir, receiver, plan.method, plan.driverKey),
        )
        DebugLog.INSTANCE.timing("Godot activity start: startActivity returned")
    } catch (t: Throwable) {
        SessionLog.e("Couldn't start the game activity", t)
        _state.update { it.copy(launching = false, progressMessage = "", error = t.message ?: "Couldn't start the game.") }
        clearPendingLaunch()
        return
    }

    // Suspends until awaitGameWindow yields an outcome, using the deferred the receiver completes.
    val outcome = awaitGameWindow(context, ready)
    SessionLog.mark("Launch finished: $outcome")
    // A READY launch that fell back to OpenGL ES goes only to onReady; every other case passes the
    // plan and outcome to onOutcome.
    if (compatibilityFallback.element && outcome == HomeViewModel.LaunchOutcome.READY) {
        withContext(Dispatchers.IO) {
            GameActivity.onReady(context)
        }
    } else {
        withContext(Dispatchers.IO) {
            GameActivity.onOutcome(context, plan, outcome)
        }
    }
    // Every finished launch clears launching and the progress text; error is set only for CRASHED.
    _state.update {
        it.copy(
            launching = false,
            progressMessage = "",
            notice = if (compatibilityFallback.element) {
                "Vulkan couldn't start, so this launch used OpenGL ES."
            } else {
                // Without a fallback, the plan's own notice is shown, which may be null.
                plan.notice
            },
            error = if (outcome == HomeViewModel.LaunchOutcome.CRASHED) {
                "The game process stopped before it started. UTAR will try another graphics " +
                    "driver on the next launch. Export the log to see why."
            } else {
                null
            },
        )
    }
}
