/*
 * Maps the view model's launch result to the matching graphics recovery outcome and records it for
 * the given plan.
 */
package dev.allerix.utar.ui

import android.content.Context

import dev.allerix.utar.runtime.GraphicsRecovery

/** Records one launch result with [GraphicsRecovery]. */
internal suspend fun recordLaunchOutcome(
    context: Context,
    plan: GraphicsRecovery.LaunchPlan,
    result: HomeViewModel.LaunchOutcome,
) = GraphicsRecovery.recordOutcome(
    context,
    plan,
    when (result) {
        // The when must cover every result, so a new result fails to compile until it is mapped
        // here.
        HomeViewModel.LaunchOutcome.READY -> GraphicsRecovery.Outcome.READY
        HomeViewModel.LaunchOutcome.CRASHED -> GraphicsRecovery.Outcome.CRASHED
        HomeViewModel.LaunchOutcome.TIMED_OUT -> GraphicsRecovery.Outcome.TIMED_OUT
    },
)
