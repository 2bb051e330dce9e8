/*
 * Builds Compose settings UI: a Vulkan driver panel, a saves page, a shared page layout, a
 * cloud-download icon and a button that opens a web link. The driver panel does not own its state.
 * It reads and writes MutableState holders passed in by its caller, so each write causes the
 * caller's UI to recompose. Picking a driver flows from the radio button through
 * selectDriverOption, selectDriver and selectMethod. Each step saves to RunnerPrefs before
 * updating the matching state. The shared working flag disables every driver control while an
 * import or removal runs.
 */
package dev.allerix.utar.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dev.allerix.utar.runtime.GodotRenderingMethod
import dev.allerix.utar.runtime.GraphicsDriverOption
import dev.allerix.utar.runtime.GraphicsRecovery
import dev.allerix.utar.runtime.RunnerPrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lists every driver option as a radio row, starts imports through the caller's document picker
 * and removes the active custom driver in a coroutine. Rows, buttons and the error line all come
 * from the states passed in, so this panel keeps no state of its own.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
private fun RenderingScreen2(
    colorScheme: ColorScheme,
    filePicker: ActivityResultLauncher<Array<String>>,
    scope: CoroutineScope,
    context: Context,
    prefs: RunnerPrefs,
    driverOptions: MutableState<List<GraphicsDriverOption>>,
    selectedKey: MutableState<String>,
    badDrivers: MutableState<Set<String>>,
    renderingMethod: MutableState<GodotRenderingMethod>,
    working: MutableState<Boolean>,
    importError: MutableState<String?>
) {
        Column(Modifier.padding(20.dp), Arrangement.spacedBy(14.dp)) {
            Text("Vulkan driver manager", style = MaterialTheme.typography.titleMediumEmphasized)
            Text(
                "The selected driver is used by Mobile and Forward+. Import an arm64 ZIP containing the driver library and optional meta.json.",
                color = colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // An option counts as selected only when its key equals selectedKey exactly. If no key
            // matches, every radio button shows unselected.
            driverOptions.value.forEach { option ->
                val selected = option.key == selectedKey.value
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Disabled while working is true, so the selection cannot change during an
                    // import or removal.
                    RadioButton(
                        selected = selected,
                        onClick = {
                            selectDriverOption(option, prefs, context, badDrivers, selectedKey, renderingMethod)
                        },
                        enabled = !working.value
                    )
                    Column(Modifier.weight(1f)) {
                        Text(option.label, style = MaterialTheme.typography.titleSmall)
                        // A flagged option gets a suffix in the error color. For example, details
                        // "Built-in" with its key in badDrivers shows "Built-in · crashed on this
                        // device" in red, and without the flag shows plain "Built-in".
                        Text(
                            option.details + if (option.key in badDrivers.value) " · crashed on this device" else "",
                            color = if (option.key in badDrivers.value) colorScheme.error else colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            UtarButton(
                if (working.value) "Working…" else "Import Vulkan driver",
                fileTransferIcon,
                {
                    // Both MIME types are offered, so the picker also lists ZIP files that a
                    // provider reports only as generic binary.
                    filePicker.launch(arrayOf("application/zip", "application/octet-stream"))
                },
                Modifier.fillMaxWidth(),
                !working.value,
                UtarButtonKind.Tonal
            )
            // A remove button appears only when the selected key belongs to a custom option.
            // Built-in drivers never get one, and no button appears when nothing matches.
            val active = driverOptions.value.firstOrNull { it.key == selectedKey.value && it.isCustom }
            if (active != null) {
                UtarButton(
                    "Remove ${active.label}",
                    removeIcon,
                    {
                        // The removal runs in the caller's scope, so the click returns at once. It
                        // receives the same states this panel reads, so the result of the removal
                        // shows through recomposition.
                        scope.launch {
                            removeCustomDriver(
                                context,
                                prefs,
                                active,
                                working,
                                driverOptions,
                                selectedKey,
                                importError
                            )
                        }
                    },
                    Modifier.fillMaxWidth(),
                    !working.value,
                    UtarButtonKind.Outlined
                )
            }
            // The message is read twice, so the elvis fallback only satisfies the nullable type.
            // An error is shown whenever the value is non-null.
            if (importError.value != null) {
                Text(
                    importError.value ?: "",
                    color = colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
}

/**
 * Turns a clicked option into its key, so selectDriver works from a key alone.
 */
private fun selectDriverOption(
    option: GraphicsDriverOption,
    prefs: RunnerPrefs,
    context: Context,
    badDrivers: MutableState<Set<String>>,
    selectedKey: MutableState<String>,
    renderingMethod: MutableState<GodotRenderingMethod>
) {
    selectDriver(
        prefs,
        context,
        badDrivers,
        selectedKey,
        renderingMethod,
        option.key
    )
}

private fun selectDriver(
    prefs: RunnerPrefs,
    context: Context,
    badDrivers: MutableState<Set<String>>,
    selectedKey: MutableState<String>,
    renderingMethod: MutableState<GodotRenderingMethod>,
    key: String
) {
    // The order matters. The key is saved first and the recovery tracker is told next.
    // badVulkanDrivers is read only after both calls, so the crash flags shown reflect anything
    // those calls changed.
    prefs.setVulkanDriverKey(key)
    GraphicsRecovery.userSelectedDriver(context, key)
    badDrivers.value = prefs.badVulkanDrivers()
    selectedKey.value = key
    // A Vulkan driver only takes effect with a Vulkan-based rendering method
    if (!renderingMethod.value.usesVulkan) {
        selectMethod(
            prefs,
            renderingMethod,
            GodotRenderingMethod.Mobile
        )
    }
}

/**
 * Saves the method before updating the state, so the UI never shows a method that was not saved.
 */
private fun selectMethod(
    prefs: RunnerPrefs,
    state: MutableState<GodotRenderingMethod>,
    method: GodotRenderingMethod
) {
    prefs.setRenderingMethod(method)
    state.value = method
}

/**
 * A single enabled flag gates both action cards. What happens on backup or restore is decided
 * entirely by the caller's callbacks.
 */
@Composable
fun SavesScreen(
    enabled: Boolean,
    onBackup: () -> Unit,
    onRestore: () -> Unit,
    modifier: Modifier = Modifier,
){
    ScreenPage(modifier) {
        ScreenHeader("Saves", "Protect your Until Then progress")
        ActionCard(
            fileTransferIcon,
            "Back up save",
            "Copy your save file out of the app",
            cookieShape(),
            onBackup,
            enabled = enabled
        )
        ActionCard(
            restoreIcon,
            "Restore save",
            "Replace the current save with a backup",
            cloverShape(),
            onRestore,
            enabled = enabled
        )
        InfoCard(
            infoIcon,
            "Until Then keeps one save file in app storage. " +
                "Restoring replaces it. The staged pack, logs and shader cache " +
                "are not part of a save.",
            burstShape()
        )
    }
}


/**
 * Built once on first access and reused afterwards, drawn on a 24 by 24 viewport.
 */
private val restoreIcon: ImageVector by lazy {
    ImageVector.Builder(
        name = "Filled.CloudDownload",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f
    ).apply {
        path(
            fill = SolidColor(Color.Black)
        ) {
            // The first subpath traces the cloud outline and closes it back at its start point.
            moveTo(19.35f, 10.04f)
            curveTo(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
            curveTo(9.11f, 4.0f, 6.6f, 5.64f, 5.35f, 8.04f)
            curveTo(2.34f, 8.36f, 0.0f, 10.91f, 0.0f, 14.0f)
            curveToRelative(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
            horizontalLineToRelative(13.0f)
            curveToRelative(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
            curveToRelative(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
            close()
            // The second subpath draws the arrow. From (17,13) it runs to the tip at (12,18), back
            // to (7,13), and then forms a 4-unit stem from x 10 to 14 up to y 9 before closing at
            // (17,13).
            moveTo(17.0f, 13.0f)
            lineToRelative(-5.0f, 5.0f)
            lineToRelative(-5.0f, -5.0f)
            horizontalLineToRelative(3.0f)
            verticalLineTo(9.0f)
            horizontalLineToRelative(4.0f)
            verticalLineToRelative(4.0f)
            horizontalLineToRelative(3.0f)
            close()
        }
    }.build()
}

// Centered, width-capped, scrollable column shared by the settings pages.
@Composable
private fun ScreenPage(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        // widthIn caps the column at 960dp on wide screens, and the enclosing Box centers it.
        // Padding comes after verticalScroll, so it scrolls with the content instead of staying
        // fixed.
        Column(
            modifier = Modifier
                .widthIn(max = 960.dp)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = content
        )
    }
}

/**
 * icon is a drawable resource id. The icon has no content description because the title text
 * beside it already labels the button.
 */
@Composable
private fun SocialLink(title: String, url: String, icon: Int) {
    val context = LocalContext.current
    OutlinedButton(
        onClick = { openSocialLink(context, url) },
        modifier = Modifier.fillMaxWidth()
    ) {
        Icon(painterResource(icon), contentDescription = null)
        Text(title, Modifier.padding(start = 8.dp))
    }
}

private fun openSocialLink(context: Context, url: String) {
    // runCatching absorbs failures, such as no app being able to open the URL, so the tap then
    // does nothing. FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an
    // Activity.
    runCatching {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
