/*
 * Turns result codes sent back by the game into launch state. Progress text goes into the model's
 * state, a flag is raised for the launcher to read later, and any other code completes the ready
 * deferred that releases the waiting launch.
 */
package dev.allerix.utar.ui

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.update

/**
 * Receives results from the game activity: progress messages (code 2), a compatibility
 * fallback notice (code 3), and any other code as the signal that the game is ready.
 */
internal class ReadyReceiver(
    private val model: HomeViewModel,
    private val compatibilityFallback: Ref.BooleanRef,
    private val ready: CompletableDeferred<Unit>,
    handler: Handler,
) : ResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Callbacks run on the handler's thread, which the launch supplies as the main looper.
        when (resultCode) {
            2 -> {
                // A code 2 result without the message extra is ignored.
                resultData?.getString("dev.allerix.utar.extra.PROGRESS_MESSAGE")?.let { message ->
                    model._state.update { it.copy(progressMessage = message) }
                }
            }
            // Only sets the flag; the launch reads it after the game window is reported.
            3 -> {
                compatibilityFallback.element = true
            }
            else -> ready.complete(Unit)
        }
    }
}
