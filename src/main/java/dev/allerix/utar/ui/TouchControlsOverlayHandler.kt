/*
 * Records the uptime of the latest touch on the overlay into a shared long state. It never
 * consumes changes and accepts already consumed downs, so it sees touches that other handlers also
 * process.
 */
package dev.allerix.utar.ui

import android.os.SystemClock
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TouchControlsOverlayHandler(
    private val lastInteractionMs: MutableLongState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false)
            // uptimeMillis is monotonic, so stored values compare only against the same clock.
            lastInteractionMs.longValue = SystemClock.uptimeMillis()
            // Every event counts as an interaction until all pointers are lifted.
            do {
                // The loop ends on the first event with no pointer pressed, and awaitEachGesture
                // then waits for the next down.
                val event = awaitPointerEvent()
                lastInteractionMs.longValue = SystemClock.uptimeMillis()
            } while (event.changes.any { it.pressed })
        }
    }
}
