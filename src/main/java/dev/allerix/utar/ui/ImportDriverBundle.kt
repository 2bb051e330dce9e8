/*
 * Imports a Vulkan driver bundle from a content URI, saves it as the selected driver and refreshes
 * the selected key and driver list. If the current rendering method does not use Vulkan, it
 * switches to Mobile. A failure thrown by the import is caught and shown as the error's message,
 * or a generic text when that message is null.
 */
package dev.allerix.utar.ui

import android.content.Context
import android.net.Uri
import dev.allerix.utar.runtime.DriverLoader
import dev.allerix.utar.runtime.GodotRenderingMethod
import dev.allerix.utar.runtime.RunnerPrefs
import unnamed.hl0
import unnamed.n4
import unnamed.um

private suspend fun importDriverBundle(
    driverBusy: hl0,
    driverMessage: hl0,
    context: Context,
    uri: Uri,
    selectedDriverKey: hl0,
    drivers: hl0,
    method: hl0,
    prefs: RunnerPrefs,
) {
    setDriverBusy(driverBusy, true)
    // Clears any earlier message so a stale result is not shown while the import runs.
    setDriverMessage(driverMessage, null)
    runCatching {
        n4.J(um.g) {
            DriverLoader.importBundle(context, uri, context.contentResolver)
        }
    }.onSuccess { option ->
        DriverLoader.saveSelectedDriver(context, option)
        setSelectedDriverKey(selectedDriverKey, option.key)
        setDrivers(drivers, DriverLoader.availableDrivers(context))
        // An imported driver only applies to a Vulkan renderer
        if (!selectedMethod(method).usesVulkan) {
            selectMethod(prefs, method, GodotRenderingMethod.Mobile)
        }
        setDriverMessage(driverMessage, "Installed ${option.label}. It will be used on the next Vulkan launch.")
    }.onFailure { error ->
        setDriverMessage(driverMessage, error.message ?: "Could not import that Vulkan driver.")
    }
    // Reached after either outcome, so the busy flag is cleared whether the import succeeded or
    // failed.
    setDriverBusy(driverBusy, false)
}
