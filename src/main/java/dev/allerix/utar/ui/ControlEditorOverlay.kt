/*
 * The launcher's full-screen control editor: the touch-controls overlay in edit mode over a black
 * surface, seeded from RunnerPrefs and writing every change straight back.
 */
package dev.allerix.utar.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import dev.allerix.utar.runtime.RunnerPrefs

@Composable
internal fun ControlEditorOverlay(
    prefs: RunnerPrefs,
    onClose: () -> Unit,
) {
    // Back closes the editor instead of leaving the screen.
    BackHandler(onBack = onClose)

    // Local state is seeded from prefs once; each callback below writes both the state, so the
    // preview redraws, and prefs, so the value persists at once.
    var layout by remember { mutableStateOf(prefs.controlLayout) }
    var opacity by remember { mutableStateOf(prefs.overlayOpacity) }
    var individual by remember { mutableStateOf(prefs.controlsIndividual) }
    // Not stored in prefs, so both toggles reset to shown each time the editor opens.
    var showDpad by remember { mutableStateOf(true) }
    var showFaceKeys by remember { mutableStateOf(true) }

    Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Arguments are positional; their order must match TouchControlsOverlay's parameter
            // list.
            TouchControlsOverlay(
                showDpad,
                false,
                showFaceKeys,
                opacity,
                layout,
                true,
                individual,
                true,
                { value ->
                    individual = value
                    prefs.controlsIndividual = value
                },
                onClose,
                { showDpad = it },
                { showFaceKeys = it },
                onClose,
                { value ->
                    layout = value
                    prefs.controlLayout = value
                },
                { value ->
                    opacity = value
                    prefs.overlayOpacity = value
                },
                { _, _ -> },
                true,
                false,
                0L,
            )
        }
    }
}
