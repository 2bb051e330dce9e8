/*
 * One gesture on the swipe pad. The first touch always counts as an interaction; while the controls
 * are hidden it presses nothing. Otherwise each position of the finger goes through
 * SwipeMovementPadHandler.update, which presses and releases the keys under it, and every key still
 * held is released when the finger lifts or the gesture is cancelled.
 */
package dev.allerix.utar.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope

internal class SwipeMovementPadGestureCoroutine(
    private val view: View,
    private val currentHidden: State<Boolean>,
    private val currentOnInteraction: State<Function0<Unit>>,
    private val scope: PointerInputScope,
    private val activeKeys: MutableState<Set<Int>>,
    private val currentOnVirtualKey: State<Function2<Int, Boolean, Unit>>,
) : suspend (AwaitPointerEventScope) -> Unit {
    override suspend fun invoke(pointerScope: AwaitPointerEventScope) = gesture(pointerScope)

    private val gesture: suspend AwaitPointerEventScope.() -> Unit = gesture@{
        val down = awaitFirstDown(requireUnconsumed = false)
        currentOnInteraction.value.invoke()
        if (currentHidden.value) return@gesture
        down.consume()
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        try {
            var change = down
            while (change.pressed) {
                SwipeMovementPadHandler.update(scope, activeKeys, currentOnVirtualKey, currentOnInteraction, change.position)
                change = awaitPointerEvent().changes.firstOrNull { it.id == down.id } ?: break
                change.consume()
            }
        } finally {
            for (keyCode in activeKeys.value) currentOnVirtualKey.value.invoke(keyCode, false)
            activeKeys.value = emptySet()
        }
    }
}
