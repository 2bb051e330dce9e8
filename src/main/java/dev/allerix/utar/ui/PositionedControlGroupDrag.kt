/*
 * Moves a positioned control group as the user drags it, reporting the new fractional point
 * through a callback. The point and callback are read through State on every drag step, so the
 * newest values are used without restarting input.
 */
package dev.allerix.utar.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PositionedControlGroupDrag(
    private val parentWidth: Int,
    private val parentHeight: Int,
    private val currentOnMove: State<Function2<Float, Float, Unit>>,
    private val currentPoint: State<Offset>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            onDrag = { change, dragAmount ->
                change.consume()
                // The drag distance is converted to a fraction of the parent size.
                currentOnMove.value.invoke(
                    currentPoint.value.x + dragAmount.x / parentWidth.coerceAtLeast(1),
                    currentPoint.value.y + dragAmount.y / parentHeight.coerceAtLeast(1),
                )
            },
        )
    }
}
