/*
 * Drops any pending launch config by setting the stored value to null.
 */
package dev.allerix.utar.ui

/** Clears the pending launch config in the runner prefs. */
internal suspend fun HomeViewModel.clearPendingLaunch() {
    prefs.pendingLaunchConfig = null
}
