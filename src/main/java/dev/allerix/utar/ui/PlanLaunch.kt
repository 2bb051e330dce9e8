/*
 * Computes the launch plan off the main thread and stores its method and driver as the pending
 * config before returning the plan.
 */
package dev.allerix.utar.ui

import android.content.Context
import dev.allerix.utar.runtime.GraphicsRecovery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Picks the graphics method and driver for this launch and records them as the
 * pending launch config ("METHOD|driverKey").
 */
internal suspend fun HomeViewModel.planLaunch(context: Context): GraphicsRecovery.LaunchPlan =
    withContext(Dispatchers.IO) {
        // The config is saved before the plan reaches the caller, so it exists before the game
        // activity starts.
        GraphicsRecovery.plan(context).also { plan ->
            prefs.pendingLaunchConfig = "${plan.method.name}|${plan.driverKey.orEmpty()}"
        }
    }
