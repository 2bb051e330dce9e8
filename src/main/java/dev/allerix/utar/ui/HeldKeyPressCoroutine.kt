/*
 * Turns one touch gesture into a held virtual key. The key-down callback and haptic feedback fire
 * on the first touch, and the key-up callback fires when the pointer lifts. The shared pressed
 * state mirrors the key in between. Each call handles exactly one gesture.
 */
package dev.allerix.utar.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal class HeldKeyPressCoroutine(
    private val view: View,
    private val onVirtualKey: (Int, Boolean) -> Unit,
    private val keyCode: Int,
    private val pressed: androidx.compose.runtime.MutableState<Boolean>,
) : suspend (AwaitPointerEventScope) -> Unit {
    override suspend operator fun invoke(scope: AwaitPointerEventScope) = gesture(scope)

    // AwaitPointerEventScope's suspend calls need it as the receiver, as a lambda with receiver has it.
    private val gesture: suspend AwaitPointerEventScope.() -> Unit = {
        // With requireUnconsumed false, the press registers even if another handler already
        // consumed the down event. Consuming it here makes consumption-aware handlers skip it.
        val down = awaitFirstDown(requireUnconsumed = false)
        down.consume()
        pressed.value = true
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // Press is reported before the try, so the finally only ever releases a key that was
        // already reported down.
        onVirtualKey(keyCode, true)
        try {
            waitForUpOrCancellation(PointerEventPass.Main)
        } finally {
            // The key is released even when the gesture is cancelled.
            onVirtualKey(keyCode, false)
            pressed.value = false
        }
    }
}
