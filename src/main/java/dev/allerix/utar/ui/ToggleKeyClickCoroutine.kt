/*
 * Treats one touch gesture as a click on a toggle key. The pressed state is set while the finger
 * is down. The click callback and haptic feedback run only after a real lift, unlike held keys,
 * which give feedback on touch.
 */
package dev.allerix.utar.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal class ToggleKeyClickCoroutine(
    private val view: View,
    private val pressed: androidx.compose.runtime.MutableState<Boolean>,
    private val currentOnClick: State<Function0<Unit>>,
) : suspend (AwaitPointerEventScope) -> Unit {
    override suspend fun invoke(scope: AwaitPointerEventScope) = gesture(scope)

    // AwaitPointerEventScope's suspend calls need it as the receiver, as a lambda with receiver has it.
    private val gesture: suspend AwaitPointerEventScope.() -> Unit = {
        val down = awaitFirstDown(requireUnconsumed = false)
        down.consume()
        pressed.value = true
        // The finally clears the pressed state even if waiting throws, such as on coroutine
        // cancellation, so the key never stays marked pressed.
        val up = try {
            waitForUpOrCancellation(PointerEventPass.Main)
        } finally {
            pressed.value = false
        }
        // A cancelled gesture does not count as a click.
        if (up != null) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            // Read at click time, so the latest lambda is used without restarting pointer input.
            currentOnClick.value.invoke()
        }
    }
}
