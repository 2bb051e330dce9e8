/*
 * Chooses the rendering method and Vulkan driver for one launch, and keeps a persisted set of
 * driver keys whose launches crashed. The launcher calls plan before starting the game. plan reads
 * preferences and the installed drivers, then hands them to planFor, which makes the decision from
 * its arguments alone. After the readiness handshake, recordOutcome runs the result through
 * nextBadSet and saves the set only if it changed. userSelectedDriver removes a key from the set
 * so an explicit pick is tried again.
 */
package dev.allerix.utar.runtime

import android.content.Context

/**
 * Decides which graphics driver this launch gets, and demotes drivers that
 * killed the game so the next launch picks one that has not crashed.
 */
object GraphicsRecovery {

    /** How the worker's readiness handshake ended. */
    enum class Outcome { READY, CRASHED, TIMED_OUT }

    /**
     * What this launch will use. [driverKey] is null when the method isn't
     * Vulkan; [notice] is set when recovery changed something the user picked.
     */
    data class LaunchPlan(
        val method: GodotRenderingMethod,
        val driverKey: String?,
        val notice: String?,
    )

    /**
     * Only drivers that both appear in availableDrivers and pass isAvailable are offered to
     * planFor.
     */
    fun plan(context: Context): LaunchPlan {
        val prefs = RunnerPrefs(context)
        val drivers = DriverLoader.availableDrivers(context).filter { DriverLoader.isAvailable(context, it) }
        return planFor(
            method = prefs.renderingMethod,
            selectedDriverKey = prefs.vulkanDriverKey,
            badDriverKeys = prefs.badVulkanDrivers(),
            drivers = drivers,
        )
    }

    /**
     * Decision core of [plan], working only on its inputs.
     */
    fun planFor(
        method: GodotRenderingMethod,
        selectedDriverKey: String,
        badDriverKeys: Set<String>,
        drivers: List<GraphicsDriverOption>,
    ): LaunchPlan {
        // A non-Vulkan method needs no driver, so the bad set is ignored and no notice is
        // produced.
        if (!method.usesVulkan) return LaunchPlan(method, driverKey = null, notice = null)
        val usable = drivers.filterNot { it.key in badDriverKeys }
        // An empty driver list also lands here and is switched to Compatibility, even if nothing
        // has crashed.
        if (usable.isEmpty()) {
            // Every known Vulkan driver has crashed; fall back to OpenGL ES.
            return LaunchPlan(
                method = GodotRenderingMethod.Compatibility,
                driverKey = null,
                notice = "Every installed Vulkan driver crashed on this device, so OpenGL ES is used instead.",
            )
        }
        // Fallback order is the user's pick if still usable, then the first custom driver, then
        // the first usable one; e.g. selected "a" is bad and usable is [b, c(custom)], so c is
        // chosen.
        val chosen = usable.firstOrNull { it.key == selectedDriverKey }
            ?: usable.firstOrNull { it.isCustom }
            ?: usable.first()
        // A notice is produced whenever the chosen key differs from the saved selection. The label
        // is looked up in the unfiltered list so a bad driver still shows its name; an unknown key
        // is shown raw.
        val notice = if (chosen.key == selectedDriverKey) null
        else "The ${labelFor(selectedDriverKey, drivers)} driver crashed on this device, " +
            "so ${chosen.label} is used instead."
        return LaunchPlan(method, driverKey = chosen.key, notice = notice)
    }

    /** Human name for a persisted key, falling back to the key itself. */
    private fun labelFor(key: String, drivers: List<GraphicsDriverOption>): String =
        drivers.firstOrNull { it.key == key }?.label ?: key

    /** The bad-driver set after one launch attempt. */
    fun nextBadSet(current: Set<String>, driverKey: String, outcome: Outcome): Set<String> =
        when (outcome) {
            // For example, {a} with b CRASHED gives {a, b}, and READY for a gives {}; TIMED_OUT
            // leaves the set unchanged, so a slow start neither blames nor clears a driver.
            Outcome.CRASHED -> current + driverKey
            Outcome.READY -> current - driverKey
            Outcome.TIMED_OUT -> current
        }

    /**
     * Applies [outcome] to the bad-driver set and clears the pending config.
     * A crashed driver is marked bad; a ready launch clears the key again.
     */
    fun recordOutcome(context: Context, plan: LaunchPlan, outcome: Outcome) {
        val prefs = RunnerPrefs(context)
        // The pending config is cleared before the driver check, so it is cleared even for
        // non-Vulkan plans.
        prefs.pendingLaunchConfig = null
        // The key is null for non-Vulkan plans and for the all-crashed fallback to Compatibility,
        // so nothing is recorded for those launches.
        val driverKey = plan.driverKey ?: return
        val current = prefs.badVulkanDrivers()
        val next = nextBadSet(current, driverKey, outcome)
        // A repeat crash of a driver already in the set, or a ready launch of a healthy one,
        // writes nothing and logs nothing.
        if (next != current) {
            prefs.setBadVulkanDrivers(next)
            SessionLog.mark(
                "Graphics recovery: ${plan.method.name} on '$driverKey' " +
                    "${outcome.name.lowercase()} -> " +
                    if (outcome == Outcome.CRASHED) "driver marked as crashing; it will be skipped on the next launch"
                    else "driver healthy again",
            )
        }
    }

    /**
     * A driver the user picks explicitly is cleared from the bad set.
     */
    fun userSelectedDriver(context: Context, driverKey: String) {
        // Because this only clears the flag, the next planFor call can pick this driver again.
        RunnerPrefs(context).clearVulkanDriverBad(driverKey)
    }
}
