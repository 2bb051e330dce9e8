/*
 * Builds the Compose content for the launcher's info, logs and play tabs from shared building
 * blocks such as headers, section labels, action cards and stat tiles. LogsScreen and PlayScreen
 * are the public entry points. Each wraps private helpers in ScreenPage, and the helpers emit
 * their content in the order it appears on screen. PlayScreen turns the UI state into a
 * wide-or-narrow flag and an asynchronously decoded thumbnail, then hands both to playScreenSlot,
 * which places the same two slots either side by side or stacked. The tag icon vector is built on
 * first use and kept in a file-level cache that every caller shares.
 */
package dev.allerix.utar.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import dev.allerix.utar.R
import dev.allerix.utar.runtime.SystemInfo
import kotlinx.coroutines.withContext
import unnamed.dp
import unnamed.et
import unnamed.hs
import unnamed.ig1
import unnamed.n4

/**
 * Emits the info tab's content in display order: header, about card, three social links under
 * their label, then a launcher section whose single card forwards taps to onPersonalizationClick.
 * context is only passed through to infoScreenCard.
 */
@Composable
private fun infoScreenHeader(onPersonalizationClick: () -> Unit, context: Context) {
    ScreenHeader("Info", "About UTAR and its author")
    infoScreenCard(context)
    SectionLabel("Follow SampleAuthor")
    SocialLink("YouTube", "https://youtube.com/@sampleauthor", R.drawable.ic_social_youtube)
    SocialLink("TikTok", "https://tiktok.com/@sampleauthor", R.drawable.ic_social_tiktok)
    SocialLink("Reddit", "https://www.reddit.com/u/SampleAuthor", R.drawable.ic_social_reddit)
    SectionLabel("Launcher")
    ActionCard(
        et.C(),
        "Personalization",
        "Choose the launcher theme, dynamic color, and light or dark mode",
        cloverShape(),
        onPersonalizationClick,
    )
}

/**
 * Fills the available width with a rounded surfaceContainerHigh card; the three text lines inside
 * sit 20dp from its edge and 12dp apart.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
private fun infoScreenCard(context: Context) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CardCorner),
        color = MaterialTheme.colorScheme.surfaceContainerHigh,
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("Until Then Android port", style = MaterialTheme.typography.titleLargeEmphasized)
            Text("Author: SampleAuthor", style = MaterialTheme.typography.bodyLarge)
            // The last line joins a fixed prefix and a middle dot with
            // SystemInfo.summary(context), which is called again on every recomposition of this
            // card.
            Text(
                "UTAR 1.12.1 \u00b7 " + SystemInfo.summary(context),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Emits the logs tab: an export card wired to onExportLog, then a build section with two stat
 * tiles and a closing hint card.
 */
@Composable
private fun logsScreenHeader(onExportLog: () -> Unit) {
    ScreenHeader("Logs", "Export runner and engine logs")
    ActionCard(
        n4.q(),
        "Export log",
        "Session, install, patch, watchdog, logcat and the Godot log",
        cookieShape(),
        onExportLog,
    )
    SectionLabel("About this build")
    // Both tiles use weight 1f, so after the 12dp gap each takes half of the row; Modifier.weight
    // is a RowScope extension, so these modifiers can only be built inside this Row block.
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        StatTile(
            tagIcon,
            "1.12.1",
            "Launcher version",
            cloverShape(),
            Modifier.weight(1f),
        )
        // Reads the device's release string during composition, so a device reporting "14" shows
        // "Android 14".
        StatTile(
            ig1.E(),
            "Android " + Build.VERSION.RELEASE,
            "Platform",
            burstShape(),
            Modifier.weight(1f),
        )
    }
    InfoCard(
        hs.u(),
        "Share the exported log when something goes wrong.",
        cookieShape(),
    )
}

/**
 * Holds the built tag icon after the first read of tagIcon; it is null until then.
 */
private var tagIconCache: ImageVector? = null

/**
 * Builds the icon lazily: the first read constructs the vector and stores it, and later reads
 * return that same instance without rebuilding.
 */
private val tagIcon: ImageVector
    get() {
        tagIconCache?.let { return it }
        // The 24 by 24 viewport matches the 24dp default size, so one path unit draws as 1dp when
        // the icon is shown at its default size.
        val built = ImageVector.Builder(
            name = "Filled.Tag",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                moveTo(20f, 10f)
                lineTo(20f, 8f)
                horizontalLineToRelative(-4f)
                lineTo(16f, 4f)
                horizontalLineToRelative(-2f)
                verticalLineToRelative(4f)
                horizontalLineToRelative(-4f)
                lineTo(10f, 4f)
                lineTo(8f, 4f)
                verticalLineToRelative(4f)
                lineTo(4f, 8f)
                verticalLineToRelative(2f)
                horizontalLineToRelative(4f)
                verticalLineToRelative(4f)
                lineTo(4f, 14f)
                verticalLineToRelative(2f)
                horizontalLineToRelative(4f)
                verticalLineToRelative(4f)
                horizontalLineToRelative(2f)
                verticalLineToRelative(-4f)
                horizontalLineToRelative(4f)
                verticalLineToRelative(4f)
                horizontalLineToRelative(2f)
                verticalLineToRelative(-4f)
                horizontalLineToRelative(4f)
                verticalLineToRelative(-2f)
                horizontalLineToRelative(-4f)
                verticalLineToRelative(-4f)
                horizontalLineToRelative(4f)
                close()
                // The second subpath traces the square between (10,10) and (14,14) at the centre
                // of the outline drawn above.
                moveTo(14f, 14f)
                horizontalLineToRelative(-4f)
                verticalLineToRelative(-4f)
                horizontalLineToRelative(4f)
                verticalLineToRelative(4f)
                close()
            }
        }.build()
        // Storing the vector before returning is what lets the next read take the early return
        // above.
        tagIconCache = built
        return built
    }

/**
 * Public logs tab: hands the caller's modifier to ScreenPage and places the logs content inside
 * it.
 */
@Composable
fun LogsScreen(onExportLog: () -> Unit, modifier: Modifier = Modifier) {
    ScreenPage(modifier) {
        logsScreenHeader(onExportLog)
    }
}

/**
 * Shows a 72dp badge in the given shape and colours, with the label centred 8dp beneath it.
 */
@Composable
private fun PaletteSwatch(label: String, containerColor: Color, contentColor: Color, shape: Shape) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ShapeBadge(et.C(), shape, Modifier, 72.dp, containerColor, contentColor)
        Text(
            label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Derives three inputs from the UI state: whether a pack file is set, whether the screen is at
 * least 720dp wide (800dp counts as wide, 411dp does not), and a decoded thumbnail.
 */
@Composable
fun PlayScreen(
    state: HomeViewModel.UiState,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val hasPack = state.packFile != null
    val wide = LocalConfiguration.current.screenWidthDp >= 720
    // The bytes are copied to a local so they can serve as the produceState key; arrays compare by
    // identity, so any new array instance restarts the producer, even one with the same content.
    val currentThumbnail = state.currentSaveThumbnail
    // Rebuilt off the main thread whenever the thumbnail bytes change
    val thumbnail = produceState<ImageBitmap?>(initialValue = null, currentThumbnail) {
        // The value starts as null, so the first frames and null bytes show no image;
        // BitmapFactory returns null for bytes it cannot decode, which leaves the thumbnail null
        // instead of throwing.
        value = withContext(dp.a) {
            state.currentSaveThumbnail?.let { bytes ->
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            }
        }
    }
    ScreenPage(modifier) {
        playScreenSlot(wide, hasPack, state, onPrimaryAction, onSecondaryAction, thumbnail)
    }
}

/**
 * Defines hero and details once as lambdas that take a modifier, so the same content can go in a
 * Row or be stacked, and only the modifiers differ between the two layouts.
 */
@Composable
private fun playScreenSlot(
    wide: Boolean,
    hasPack: Boolean,
    state: HomeViewModel.UiState,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    thumbnail: State<ImageBitmap?>,
) {
    val heroSlot: @Composable (Modifier) -> Unit = { slotModifier ->
        playHeroSlot(hasPack, state, onPrimaryAction, onSecondaryAction, thumbnail, slotModifier)
    }
    val detailsSlot: @Composable (Modifier) -> Unit = { slotModifier ->
        playDetailsSlot(state, hasPack, onSecondaryAction, slotModifier)
    }
    if (wide) {
        // Side by side on wide screens, both slots stretched to the taller one
        Row(
            modifier = Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The 1.25 to 1 weights split the width left after the 16dp gap, so 784dp of free
            // width gives the hero about 436dp and the details about 348dp.
            heroSlot(Modifier.weight(1.25f).fillMaxHeight())
            detailsSlot(Modifier.weight(1f))
        }
    } else {
        // On narrow screens each slot spans the full width, with the hero first and the details
        // below it.
        heroSlot(Modifier.fillMaxWidth())
        detailsSlot(Modifier.fillMaxWidth())
    }
}
