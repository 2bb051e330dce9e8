/*
 * Two Compose screens for the app's play and rendering settings. PlayScreen holds no state: it
 * draws a HomeViewModel.UiState snapshot and passes import and launch taps to its callbacks.
 * RenderingScreen reads RunnerPrefs once into local Compose state and writes each change to both,
 * so the UI updates at once and the choice persists. A driver import goes from the file picker
 * into a coroutine that copies the file through DriverLoader, then re-reads the driver list and
 * selects and saves the new key.
 */
package dev.allerix.utar.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.outlined.Extension
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.allerix.utar.runtime.DriverLoader
import dev.allerix.utar.runtime.GodotRenderingMethod
import dev.allerix.utar.runtime.RunnerPrefs
import kotlinx.coroutines.launch
import unnamed.HeroCardStyle

@Composable
fun PlayScreen(
    state: HomeViewModel.UiState,
    onImportPck: () -> Unit,
    onLaunch: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A pack counts as staged only when its size is positive, so packBytes = 0 shows no pack tiles
    // even if a name is set.
    val hasPack = state.packSizeBytes > 0L
    // The style depends on ready alone: ready = false gives NoPck even when hasPack is true. The
    // state is refreshed on every recomposition, so it always follows the current snapshot.
    val heroStyle by rememberUpdatedState(if (state.ready) HeroCardStyle.GamePlay else HeroCardStyle.NoPck)

    ScreenPage(modifier) {
        AdaptivePanes(
            first = { paneModifier ->
                HeroCard(
                    hasPack,
                    state.busy,
                    state.ready,
                    state.currentSceneKey,
                    heroStyle,
                    onImportPck,
                    onLaunch,
                    paneModifier,
                )
            },
            second = { paneModifier ->
                Column(paneModifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // It is always placed first in the second pane, whether or not a pack is
                    // staged.
                    BusyCard(state.busy, state.progressMessage, state.progress)

                    // A staged pack shows its tiles and a replace button. With no pack and ready =
                    // true, a hint shows instead. With neither, only the busy card appears.
                    if (hasPack) {
                        StatTile(
                            Icons.Filled.Inventory2,
                            state.packName.ifBlank { "Game pack" },
                            "Staged pack · ${formatBytes(state.packSizeBytes)}",
                            cookieShape(),
                        )
                        StatTile(
                            Icons.Filled.Extension,
                            "${state.patchedExtensionCount} patched",
                            "GDExtensions for Android",
                            cloverShape(),
                        )
                        // It uses the same import callback as the hero card. It is disabled while
                        // busy, so a second import cannot start during an ongoing operation.
                        UtarButton(
                            "Replace pack",
                            Icons.Filled.SwapHoriz,
                            onImportPck,
                            Modifier.fillMaxWidth(),
                            !state.busy,
                            UtarButtonKind.Tonal,
                        )
                    } else if (state.ready) {
                        InfoCard(
                            Icons.Outlined.Extension,
                            "Pick your Until Then .pck. It is copied into private storage and patched for Android once; later launches go straight in.",
                            burstShape(),
                        )
                    }
                }
            },
        )
    }
}

@Composable
fun RenderingScreen(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The prefs object wraps the application context and is rebuilt only if the composition's
    // context changes.
    val prefs = remember(context) { RunnerPrefs(context.applicationContext) }
    val colors = MaterialTheme.colorScheme
    val scope = rememberCoroutineScope()
    // These initial values are read from prefs and DriverLoader once, on first composition.
    // Afterwards only this screen's own handlers change them.
    var renderingMethod by remember { mutableStateOf(prefs.renderingMethod) }
    var drivers by remember { mutableStateOf(DriverLoader.availableDrivers(context)) }
    var driverKey by remember { mutableStateOf(prefs.vulkanDriverKey) }
    var badDrivers by remember { mutableStateOf(prefs.badVulkanDrivers()) }
    // While true, this disables the import button, so only one import runs at a time.
    var importing by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }

    // Stores the chosen renderer; it is picked up on the next launch.
    fun selectMethod(method: GodotRenderingMethod) {
        renderingMethod = method
        prefs.renderingMethod = method
    }

    val importDriver = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        // A cancelled picker returns no uri.
        if (uri == null) return@rememberLauncherForActivityResult
        // The import runs in the composition's coroutine scope, so leaving the screen cancels an
        // unfinished import.
        scope.launch {
            importing = true
            // Any error from an earlier attempt is cleared before the new one starts.
            message = null
            try {
                val key = DriverLoader.importDriver(context, uri)
                // The list is re-read so the new driver appears. The key is selected and saved
                // only after importDriver returns without throwing.
                drivers = DriverLoader.availableDrivers(context)
                driverKey = key
                prefs.vulkanDriverKey = key
            } catch (e: Exception) {
                // The exception's own text is shown. If the exception carries no message, nothing
                // is displayed.
                message = e.message
            } finally {
                // This runs on both success and failure, so the button is always re-enabled.
                importing = false
            }
        }
    }

    ScreenPage(modifier) {
        ScreenHeader("Rendering", "Godot renderer and Vulkan driver settings")

        Surface(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(cardCorner),
            color = colors.surfaceContainer,
        ) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("Godot rendering method", style = MaterialTheme.typography.titleMedium)
                // The text is rebuilt from the locally held method, so it changes as soon as a
                // segment is tapped.
                Text(
                    description(renderingMethod) + ". Applies on the next launch.",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                val entries = GodotRenderingMethod.entries
                SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth(), space = 0.dp) {
                    // The index and entry count pick each segment's shape, so only the first and
                    // last segments get rounded outer corners.
                    entries.forEachIndexed { index, method ->
                        SegmentedButton(
                            selected = renderingMethod == method,
                            onClick = { selectMethod(method) },
                            shape = SegmentedButtonDefaults.itemShape(index, entries.size),
                            icon = { Icon(icon(method), null, Modifier.size(18.dp)) },
                        ) {
                            Text(label(method), maxLines = 1)
                        }
                    }
                }
            }
        }

        Surface(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(cardCorner),
            color = colors.surfaceContainer,
        ) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("Vulkan driver", style = MaterialTheme.typography.titleMedium)
                // A null key means no custom driver is selected.
                Text(
                    driverKey ?: "System driver",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Only the number of failed drivers is shown, and only if there is at least one.
                // The set comes from prefs on first composition.
                if (badDrivers.isNotEmpty()) {
                    Text(
                        "${badDrivers.size} driver(s) failed their startup check",
                        color = colors.error,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                message?.let {
                    Text(it, color = colors.error, style = MaterialTheme.typography.bodyMedium)
                }
                UtarButton(
                    "Import driver",
                    Icons.Filled.Extension,
                    { importDriver.launch("*/*") },
                    Modifier.fillMaxWidth(),
                    !importing,
                    UtarButtonKind.Tonal,
                )
            }
        }

        InfoCard(
            Icons.Outlined.Extension,
            "Custom drivers are device-specific. If a driver fails its startup check, UTAR uses Compatibility/GLES for that launch.",
            burstShape(),
        )
    }
}
