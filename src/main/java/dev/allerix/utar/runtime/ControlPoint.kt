/*
 * A screen position whose x and y are fractions. clamped keeps both in 0..1, and snapped rounds to
 * a grid before clamping.
 */
package dev.allerix.utar.runtime

import kotlin.math.roundToInt

data class ControlPoint(val x: Float, val y: Float) {
    fun clamped(): ControlPoint = ControlPoint(x.coerceIn(0f, 1f), y.coerceIn(0f, 1f))

    fun snapped(grid: Float = 0.025f): ControlPoint = ControlPoint(
        (x / grid).roundToInt() * grid,
        (y / grid).roundToInt() * grid,
    ).clamped()
}
