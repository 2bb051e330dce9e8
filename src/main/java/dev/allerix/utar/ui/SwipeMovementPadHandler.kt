/*
 * Drives a swipe pad that holds virtual keys as a finger moves. The handler starts a per-gesture
 * coroutine for every gesture and passes it the shared active-key set and the latest callbacks.
 * The companion update reconciles that set against the keys found for a new touch position.
 * Callbacks sit behind State so fresh lambdas apply without restarting input.
 */
package dev.allerix.utar.ui

import android.view.View
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class SwipeMovementPadHandler(
    private val view: View,
    private val currentHidden: State<Boolean>,
    private val currentOnInteraction: State<Function0<Unit>>,
    private val activeKeys: MutableState<Set<Int>>,
    private val currentOnVirtualKey: State<Function2<Int, Boolean, Unit>>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture(
            SwipeMovementPadGestureCoroutine(
                view,
                currentHidden,
                currentOnInteraction,
                this,
                activeKeys,
                currentOnVirtualKey,
            ),
        )
    }

    companion object {
        // Releases the keys that are no longer covered by the position and presses the newly covered ones.
        internal fun update(
            scope: PointerInputScope,
            activeKeys: MutableState<Set<Int>>,
            currentOnVirtualKey: State<Function2<Int, Boolean, Unit>>,
            currentOnInteraction: State<Function0<Unit>>,
            position: Offset,
        ) {
            // The zone spans 7/23 of the pad width, and the last argument is a seventh of that. A
            // 230 px wide pad gives a 70 px zone and 10.
            val zoneSize = scope.size.width * 7f / 23f
            val keys = swipeMovementKeys(position.x, position.y, zoneSize, zoneSize / 7f)
            // Set differences send no callback for keys held both before and after. With old {1,
            // 2} and new {2, 3}, key 1 is released and then 3 is pressed.
            for (keyCode in activeKeys.value - keys) {
                currentOnVirtualKey.value.invoke(keyCode, false)
            }
            for (keyCode in keys - activeKeys.value) {
                currentOnVirtualKey.value.invoke(keyCode, true)
            }
            // This must follow both loops, because they diff against the old set and the next
            // update diffs against this one.
            activeKeys.value = keys
            // Fires on every update, even when no key changed.
            currentOnInteraction.value.invoke()
        }
    }
}
