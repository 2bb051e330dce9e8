/*
 * Pairs an integer key with a float distance, compared by value as a data class.
 * swipeMovementKeys uses it to find the swipe pad's keys nearest a touch position.
 */
package dev.allerix.utar.ui

import android.view.KeyEvent
import kotlin.math.hypot

private data class SwipeTarget(val key: Int, val distance: Float)

/** The swipe pad's keys and their zones (column, row), laid out as on a keyboard: W above S, A and D beside it. */
internal val swipeMovementZones = mapOf(
    KeyEvent.KEYCODE_W to (1 to 0),
    KeyEvent.KEYCODE_A to (0 to 1),
    KeyEvent.KEYCODE_S to (1 to 1),
    KeyEvent.KEYCODE_D to (2 to 1),
)

/**
 * The keys held at (x, y) on the pad: zones are zoneSize wide with deadZone between them. The key of
 * the nearest zone is held, with every other key whose zone centre is no more than deadZone farther
 * (between W and D, both: a diagonal).
 */
internal fun swipeMovementKeys(x: Float, y: Float, zoneSize: Float, deadZone: Float): Set<Int> {
    val step = zoneSize + deadZone
    val targets = swipeMovementZones.map { (key, zone) ->
        SwipeTarget(key, hypot(x - (zone.first * step + zoneSize / 2), y - (zone.second * step + zoneSize / 2)))
    }
    val nearest = targets.minOf { it.distance }
    return targets.filter { it.distance - nearest <= deadZone }.mapTo(mutableSetOf()) { it.key }
}
