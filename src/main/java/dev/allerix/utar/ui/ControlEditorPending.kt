/*
 * Stands in for ControlEditorOverlay.kt while TouchControlsOverlay (ui/GameOverlay.kt) is not in
 * the build: the same entry (prefs, onClose), a full-screen note and a way back. Swap the two files
 * in pom.xml's Kotlin source list once GameOverlay.kt is in.
 */
package dev.allerix.utar.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.allerix.utar.runtime.RunnerPrefs

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ControlEditorOverlay(prefs: RunnerPrefs, onClose: () -> Unit) {
    BackHandler(onBack = onClose)
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("The control editor comes with the touch-controls overlay.", style = MaterialTheme.typography.bodyLarge)
            UtarButton("Close", Icons.Filled.Close, onClose)
        }
    }
}
