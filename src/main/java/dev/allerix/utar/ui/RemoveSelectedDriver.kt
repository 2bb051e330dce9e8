/*
 * Removes the chosen custom driver off the main flow, then refreshes the driver list, the selected
 * key and a status message, with the busy flag set before the work and cleared after it.
 */
package dev.allerix.utar.ui

import android.content.Context
import dev.allerix.utar.runtime.DriverLoader
import dev.allerix.utar.runtime.GraphicsDriverOption
import dev.allerix.utar.runtime.RunnerPrefs
import unnamed.hl0
import unnamed.n4
import unnamed.um

private suspend fun removeSelectedDriver(
    context: Context,
    prefs: RunnerPrefs,
    selectedCustom: GraphicsDriverOption,
    driverBusy: hl0,
    drivers: hl0,
    selectedDriverKey: hl0,
    driverMessage: hl0,
) {
    setDriverBusy(driverBusy, true)
    // The block's Boolean result from removeDriver picks which message is shown.
    val removed = n4.J(um.g) {
        DriverLoader.removeDriver(context, selectedCustom)
    }
    setDrivers(drivers, DriverLoader.availableDrivers(context))
    // The key is reread from prefs after removal, so the selection shown matches the stored value.
    setSelectedDriverKey(selectedDriverKey, prefs.vulkanDriverKey)
    setDriverMessage(driverMessage, if (removed) "Removed ${selectedCustom.label}. System Vulkan is selected." else "Could not remove ${selectedCustom.label}.")
    setDriverBusy(driverBusy, false)
}
