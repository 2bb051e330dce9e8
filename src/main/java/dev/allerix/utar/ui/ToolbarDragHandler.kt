/*
 * Lets the user drag the toolbar, writing a clamped offset into shared state on each drag step.
 * The bounds come from the toolbar's measured size in another state, which must be current for the
 * clamp to be right.
 */
package dev.allerix.utar.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize

internal class ToolbarDragHandler(
    private val parentWidth: Int,
    private val parentHeight: Int,
    private val toolbarSizeState: MutableState<IntSize>,
    private val toolbarOffsetState: MutableState<Offset>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            onDrag = { change, dragAmount ->
                change.consume()
                // Keeps the toolbar inside the parent bounds.
                val maxHorizontal =
                    ((parentWidth - toolbarSizeState.value.width) / 2f).coerceAtLeast(0f)
                val maxVertical = (parentHeight - toolbarSizeState.value.height - 24f).coerceAtLeast(0f)
                toolbarOffsetState.value = Offset(
                    x = (toolbarOffsetState.value.x + dragAmount.x).coerceIn(-maxHorizontal, maxHorizontal),
                    y = (toolbarOffsetState.value.y + dragAmount.y).coerceIn(0f, maxVertical),
                )
            },
        )
    }
}
