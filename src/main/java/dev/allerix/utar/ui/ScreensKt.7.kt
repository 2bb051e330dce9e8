/*
 * Builds the launcher's game-tools screen and holds small helpers for thumbnails, renderer
 * descriptions and byte sizes. The tools screen reads and writes overlay opacity and control
 * layout straight through a RunnerPrefs instance. Editor, import and clear actions go back to the
 * caller through callbacks. The language-mod cards depend only on the langFiles count and
 * langLabel passed in.
 */
package dev.allerix.utar.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.allerix.utar.runtime.ControlLayout
import dev.allerix.utar.runtime.GodotRenderingMethod
import dev.allerix.utar.runtime.RunnerPrefs
import unnamed.editIcon
import unnamed.resetIcon
import java.util.Locale

// ── Tools ───────────────────────────────────────────────────────────
@Composable
fun ToolsScreen(
    langFiles: Int,
    langLabel: String?,
    onImport: () -> Unit,
    onClear: () -> Unit,
    onEditor: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Remembered so recomposition keeps one prefs instance instead of making a new one on every
    // pass.
    val prefs = remember { RunnerPrefs(context) }
    // Seeded from prefs only on first composition; after that the slider keeps this state and
    // prefs in step.
    var opacity by remember { mutableFloatStateOf(prefs.overlayOpacity) }

    ScreenPage(modifier) {
        ScreenHeader("Game tools", "Touch controls and language mods")

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(cardCorner),
            color = MaterialTheme.colorScheme.surfaceContainerHighest,
        ) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // Layout editing
                Text("Control layout", style = MaterialTheme.typography.titleMedium)
                Text(
                    "Arrange buttons individually or in groups and swipe the WASD buttons. The editor runs in the launcher, so there is no need to start the game. Drag its toolbar out of the way; changes save automatically.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium,
                )
                // The percentage is truncated, so 0.456 shows as 45%.
                Text("Overlay opacity: ${(opacity * 100).toInt()}%", style = MaterialTheme.typography.bodyLarge)
                Slider(
                    value = opacity,
                    onValueChange = { opacity = it; prefs.overlayOpacity = it },
                    valueRange = 0.10f..1f,
                )

                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Only the stored control layout is replaced with the default; the opacity
                    // setting stays as it is.
                    UtarButton("Reset layout", image = resetIcon, kind = UtarButtonKind.Outlined, onClick = { prefs.controlLayout = ControlLayout.DEFAULT }, modifier = Modifier.weight(1f, fill = true))
                    UtarButton("Open control editor", image = editIcon, onClick = onEditor, modifier = Modifier.weight(1f, fill = true))
                }
            }
        }

        // Language mod
        SectionLabel("Language mod")
        // A positive langFiles means a mod is installed, so the same card changes from import to
        // replace and shows the label and file count.
        ActionCard(
            image = Icons.Filled.Translate,
            title = if (langFiles > 0) "Replace language mod" else "Import language mod",
            detail = if (langFiles > 0) "$langLabel · $langFiles files · applies on the next launch"
            else "Choose a mod .exe or ZIP. UTAR extracts it and finds translation files automatically.",
            shape = cloverShape(), onClick = onImport,
        )
        // The remove card appears only while a mod is installed.
        if (langFiles > 0) {
            ActionCard(
                image = resetIcon,
                title = "Remove language mod",
                detail = "Return to the original game text on the next launch",
                shape = cookieShape(), onClick = onClear,
            )
        }
    }
}

/**
 * Returns null for null bytes, for undecodable data, or when anything inside throws, because
 * runCatching turns exceptions into null.
 */
internal fun decodeThumbnail(bytes: ByteArray?): ImageBitmap? {
    if (bytes == null) return null
    return runCatching {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and decodes no
        // pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        // Halve the sample size until neither side exceeds 1600 px
        var sampleSize = 1
        // Integer division against the power-of-two sample size; for example, 4000x3000 grows to
        // 4, giving 1000x750.
        while (bounds.outWidth / sampleSize > 1600 || bounds.outHeight / sampleSize > 1600) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        // A second set of options is used so the real decode is not limited to reading the bounds.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)?.asImageBitmap()
    }.getOrNull()
}

/**
 * The when must cover every GodotRenderingMethod, so adding a new method requires a description
 * here.
 */
private fun description(method: GodotRenderingMethod): String = when (method) {
    GodotRenderingMethod.Compatibility -> "OpenGL ES 3 \u00b7 broad device support and lower startup overhead"
    GodotRenderingMethod.Mobile -> "Vulkan \u00b7 mobile feature set"
    GodotRenderingMethod.ForwardPlus -> "Vulkan \u00b7 full feature set with higher shader cost"
}

private fun formatBytes(bytes: Long): String = when {
    // Uses binary units with Locale.US so the decimal point stays a dot; for example,
    // 1_610_612_736 gives "1.50 GB".
    bytes >= 1_073_741_824L -> String.format(Locale.US, "%.2f GB", bytes / 1.073741824E9)
    bytes >= 1_048_576L -> String.format(Locale.US, "%.1f MB", bytes / 1.048576E6)
    // Integer division truncates, so 5000 gives "4 KB" and 500 gives "0 KB"; zero and negative
    // values fall through to the dash.
    bytes > 0L -> String.format(Locale.US, "%d KB", bytes / 1024L)
    else -> "\u2014"
}
