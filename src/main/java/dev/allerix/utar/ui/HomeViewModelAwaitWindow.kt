/*
 * Waits, with no timeout, until the game window completes the deferred.
 */
package dev.allerix.utar.ui

import kotlinx.coroutines.CompletableDeferred

/** Suspends until the game window signals through [ready] that it is up. */
internal suspend fun awaitGameWindow(ready: CompletableDeferred<*>) {
    ready.await()
}
