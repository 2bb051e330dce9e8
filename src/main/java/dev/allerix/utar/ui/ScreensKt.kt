/*
 * The home screen's destinations, all in this one file (the former pieces ScreensKt.3/.4/.5/.7,
 * ImportDriverBundle.kt and RemoveSelectedDriver.kt were moved in; of the compiled-form pieces
 * HomeAndInfoParts.kt, SocialLinkAndToolsScreen.kt and SettingIconsAndLabels.kt, ToolsScreen's
 * callback order, SocialLink and the icons are written here in source form, while HeroCard and InfoScreen run compiled, through CompiledCalls.kt).
 *
 * AppearanceScreen stacks three cards: theme mode, color palette and dynamic color. Below them, a
 * row of swatches shows the current color scheme. Each control reads its selected state from
 * ThemeState properties. On a tap, it passes the new value and a shared RunnerPrefs to the
 * matching ThemeState update method. BusyCard wraps a message and a progress bar in an
 * expand-and-fade animation driven by a visibility flag.
 *
 * PlayScreen turns the UI state into a wide-or-narrow flag and an asynchronously decoded
 * thumbnail, then places the hero and details panes side by side or stacked. LogsScreen and
 * InfoScreen emit their content in display order. RenderingScreen holds the rendering method
 * and the Vulkan driver manager: picking a driver flows through selectDriverOption, selectDriver
 * and selectMethod, each saving to RunnerPrefs before updating its state; imports and removals
 * run in the screen's scope and share one working flag. SavesScreen gates backup and restore on
 * one enabled flag. ToolsScreen edits the overlay opacity and layout through RunnerPrefs and
 * hands editor, import and remove actions back to the caller.
 */
@file:JvmName("ScreensKt")

package dev.allerix.utar.ui

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.UploadFile
import androidx.compose.material.icons.outlined.Info
import kotlinx.coroutines.Dispatchers
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.SwapHoriz
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material.icons.outlined.Extension
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dev.allerix.utar.R
import dev.allerix.utar.runtime.ControlLayout
import dev.allerix.utar.runtime.DriverLoader
import dev.allerix.utar.runtime.GodotRenderingMethod
import dev.allerix.utar.runtime.GraphicsDriverOption
import dev.allerix.utar.runtime.GraphicsRecovery
import dev.allerix.utar.runtime.LauncherColorTheme
import dev.allerix.utar.runtime.RunnerPrefs
import dev.allerix.utar.runtime.SystemInfo
import dev.allerix.utar.runtime.ThemeMode
import unnamed.BitmapImage
import unnamed.ComposableBlock
import unnamed.MutableFloatHolder
import unnamed.PackedColorScheme
import unnamed.PageScope
import unnamed.StateFactories
import unnamed.UiComposer
import unnamed.UiComposerImpl
import unnamed.UiModifier
import unnamed.UnitValue
import unnamed.ah1
import unnamed.ij
import unnamed.l30
import unnamed.m5
import unnamed.ui0
import unnamed.w00
import unnamed.xi0
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Appearance page, "Personalization": theme mode, color palette and dynamic color cards,
 * followed by swatches of the current palette.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun AppearanceScreen(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keying remember on context keeps one RunnerPrefs across recompositions and builds a new one
    // only if the context changes. It is built from the application context rather than the
    // activity.
    val prefs = remember(context) { RunnerPrefs(context.applicationContext) }
    // Wallpaper-based dynamic color needs Android 12 (API 31).
    val hasDynamicColor = Build.VERSION.SDK_INT >= 31
    // colorScheme is a composition local, so reading it here recomposes the page when the scheme
    // changes. The cards and swatches then repaint in the new palette.
    val colors = MaterialTheme.colorScheme

    ScreenPage(modifier) {
        ScreenHeader(
            title = "Personalization",
            subtitle = "Make the launcher yours",
        )

        // All three cards share the CardCorner radius and the surfaceContainerHighest fill, so
        // they read as one group.
        Surface(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CardCorner),
            color = colors.surfaceContainerHighest,
        ) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("Theme", style = MaterialTheme.typography.titleMediumEmphasized)

                // Button order follows the declaration order of ThemeMode. itemShape(i,
                // modes.size) rounds only the outer corners of the first and last buttons.
                val modes = ThemeMode.entries
                SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                    themeModeButtons(prefs, modes)
                }
            }
        }

        Surface(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CardCorner),
            color = colors.surfaceContainerHighest,
        ) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("Color theme", style = MaterialTheme.typography.titleMediumEmphasized)
                Text(
                    "Selecting a palette turns off dynamic color so you can see it immediately.",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )

                // Palettes are laid out three to a segmented row.
                for (row in LauncherColorTheme.entries.chunked(3)) {
                    // chunked(3) leaves a shorter final row when the count is not a multiple of
                    // three. For example, seven palettes give rows of 3, 3 and 1. The lone button
                    // gets itemShape(0, 1) and is rounded on both ends, because shapes use
                    // row.size and not the total count.
                    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                        // Selection compares each entry with ThemeState.INSTANCE.colorTheme. The i index
                        // restarts at zero in every row, which keeps corner shapes correct per
                        // row.
                        row.forEachIndexed { i, dest ->
                            SegmentedButton(
                                selected = ThemeState.INSTANCE.colorTheme == dest,
                                onClick = { ThemeState.INSTANCE.updateColorTheme(dest, prefs) },
                                shape = SegmentedButtonDefaults.itemShape(i, row.size),
                                icon = {
                                    Surface(
                                        Modifier.size(18.dp),
                                        shape = CircleShape,
                                        color = swatchColor(dest),
                                    ) {}
                                },
                                label = { colorThemeLabel(dest) },
                            )
                        }
                    }
                }
            }
        }

        Surface(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CardCorner),
            color = colors.surfaceContainerHighest,
        ) {
            dynamicColorCard(colors, hasDynamicColor, prefs)
        }

        SectionLabel("Current palette")
        // SpaceBetween pins the first and last swatches to the edges and spreads the middle two
        // evenly.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each swatch pairs a fill color with its matching content color and a distinct shape.
            PaletteSwatch("Primary", colors.primary, colors.onPrimary, cookieShape())
            PaletteSwatch("Secondary", colors.secondary, colors.onSecondary, cloverShape())
            PaletteSwatch("Tertiary", colors.tertiary, colors.onTertiary, burstShape())
            // The surface swatch uses surfaceContainerLow with onSurface as its content color.
            PaletteSwatch("Surface", colors.surfaceContainerLow, colors.onSurface, bigCookieShape())
        }
    }
}

/** AppearanceScreen's theme-mode row content (the compiled AppearanceScreen$lambda$1$0$0$0). */
@Composable
private fun SingleChoiceSegmentedButtonRowScope.themeModeButtons(prefs: RunnerPrefs, modes: List<ThemeMode>) {
    // A button shows as selected only when ThemeState.INSTANCE.themeMode equals its mode.
    // So at most one is highlighted, and exactly one when the state holds one of
    // the entries.
    modes.forEachIndexed { i, mode ->
        SegmentedButton(
            selected = ThemeState.INSTANCE.themeMode == mode,
            onClick = { ThemeState.INSTANCE.updateThemeMode(mode, prefs) },
            shape = SegmentedButtonDefaults.itemShape(i, modes.size),
            icon = { Icon(mode.icon().real, null, Modifier.size(18.dp)) },
            label = { Text(label(mode), maxLines = 1) },
        )
    }
}

/** A colour theme's segment label (the compiled AppearanceScreen$lambda$1$1$0$0$0$0$2). */
@Composable
private fun colorThemeLabel(dest: LauncherColorTheme) {
    Text(label(dest), maxLines = 1)
}

/** AppearanceScreen's dynamic-colour card content (the compiled AppearanceScreen$lambda$1$2). */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
private fun dynamicColorCard(colors: ColorScheme, hasDynamicColor: Boolean, prefs: RunnerPrefs) {
    Row(
        Modifier.padding(20.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ShapeBadge(
            Icons.Filled.Palette,
            cloverShape(),
            containerColor = colors.secondaryContainer,
            contentColor = colors.onSecondaryContainer,
        )
        // weight(1f) gives the text column all width the badge and switch leave over. This
        // pushes the switch to the trailing edge.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text("Dynamic color", style = MaterialTheme.typography.titleMediumEmphasized)
            // The subtitle switches on the same API check that gates the switch, so older
            // devices see why it is disabled.
            Text(
                if (hasDynamicColor) "Pull the palette from your wallpaper" else "Needs Android 12 or newer",
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The switch shows on only when the stored flag is set and the device is API 31 or
        // newer. Below API 31 it reads off even if the flag is true, and ThemeState is not
        // changed here.
        val checked = ThemeState.INSTANCE.useDynamicColor && hasDynamicColor
        // enabled = hasDynamicColor stops user toggles below API 31, so onCheckedChange
        // fires only on devices that support wallpaper colors.
        Switch(
            checked = checked,
            onCheckedChange = { ThemeState.INSTANCE.updateUseDynamicColor(it, prefs) },
            thumbContent = if (checked) {
                { Icon(Icons.Filled.Check, null, Modifier.size(SwitchDefaults.IconSize)) }
            } else {
                // With no thumb content, the off state draws the plain default thumb
                // without the check icon.
                null
            },
            enabled = hasDynamicColor,
        )
    }
}

/** Progress card that expands in while [visible] and collapses away when it turns false. */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
private fun BusyCard(visible: Boolean, message: String, progress: Float) {
    // Entry uses the default spatial and effects specs, and exit uses the fast ones, so the card
    // collapses quicker than it appears. While the exit runs, the content stays composed with the
    // last message and progress.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(animationSpec = MaterialTheme.motionScheme.defaultSpatialSpec()) +
            fadeIn(animationSpec = MaterialTheme.motionScheme.defaultEffectsSpec()),
        exit = shrinkVertically(animationSpec = MaterialTheme.motionScheme.fastSpatialSpec()) +
            fadeOut(animationSpec = MaterialTheme.motionScheme.fastEffectsSpec()),
    ) {
        Surface(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CardCorner),
            color = MaterialTheme.colorScheme.surfaceContainerHighest,
        ) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // A blank message shows the fixed text "Working…" in its place.
                Text(if (message.isBlank()) "Working\u2026" else message, style = MaterialTheme.typography.bodyMedium)
                // progress is a fraction, where 0 is an empty bar and 1 is a full one. Only a
                // progress strictly above 0 is shown as such; 0, negative values and NaN run the
                // bar indeterminate (the compiled BusyCard of HomeAndInfoParts.kt).
                if (progress > 0f) {
                    LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
                } else {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }
}


// ── Info, Logs, Play ────────────────────────────────────────────────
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
        Icons.Filled.Palette,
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
            // SystemInfo.INSTANCE.summary(context), which is called again on every recomposition of this
            // card.
            Text(
                "UTAR 1.12.1 \u00b7 " + SystemInfo.INSTANCE.summary(context),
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
        Icons.Filled.Share,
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
            Icons.Filled.PhoneAndroid,
            "Android " + Build.VERSION.RELEASE,
            "Platform",
            burstShape(),
            Modifier.weight(1f),
        )
    }
    InfoCard(
        Icons.Filled.Lightbulb,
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
        ShapeBadge(Icons.Filled.Palette, shape, Modifier, 72.dp, containerColor, contentColor)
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
        // decodeThumbnail also downsamples large screenshots to at most 1600 px a side.
        value = withContext(Dispatchers.IO) { loadPlayThumbnail(state) }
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


// ── Play: hero and details panes; Rendering ─────────────────────────
/**
 * The hero pane: the cover (last save's screenshot or spinning shapes), the scene pill and the
 * Launch or Choose-game-pack button.
 */
@Composable
private fun playHeroSlot(
    hasPack: Boolean,
    state: HomeViewModel.UiState,
    onLaunch: () -> Unit,
    onImportPck: () -> Unit,
    thumbnail: State<ImageBitmap?>,
    paneModifier: Modifier,
) {
    // Launch needs a pack that passed its check (ready); a missing or corrupt one offers the
    // picker again. Until the startup reads are done the card shows "Checking app storage…".
    HeroCard(
        hasPack && state.ready,
        state.busy,
        state.storageChecked,
        state.currentSceneKey,
        thumbnail.value,
        onLaunch,
        onImportPck,
        paneModifier,
    )
}

/** The details pane: progress card, the staged pack's tiles and "Replace pack", or a hint. */
@Composable
private fun playDetailsSlot(
    state: HomeViewModel.UiState,
    hasPack: Boolean,
    onImportPck: () -> Unit,
    paneModifier: Modifier,
) {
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
    // Afterwards only this screen's own handlers change them. They are state holders because the
    // driver panel and its import and removal helpers write them too.
    val renderingMethod = remember { mutableStateOf(prefs.renderingMethod) }
    val drivers = remember { mutableStateOf(DriverLoader.availableDrivers(context)) }
    val driverKey = remember { mutableStateOf(prefs.vulkanDriverKey) }
    val badDrivers = remember { mutableStateOf(prefs.badVulkanDrivers()) }
    // While true, this disables the driver controls, so only one import or removal runs at a time.
    val importing = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }

    val importDriver = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        // A cancelled picker returns no uri.
        if (uri == null) return@rememberLauncherForActivityResult
        // The import runs in the composition's coroutine scope, so leaving the screen cancels an
        // unfinished import.
        scope.launch {
            importDriverBundle(importing, message, context, uri, driverKey, drivers, renderingMethod, prefs)
        }
    }

    ScreenPage(modifier) {
        ScreenHeader("Rendering", "Godot renderer and Vulkan driver settings")

        Surface(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CardCorner),
            color = colors.surfaceContainer,
        ) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text("Godot rendering method", style = MaterialTheme.typography.titleMedium)
                // The text is rebuilt from the locally held method, so it changes as soon as a
                // segment is tapped.
                Text(
                    description(renderingMethod.value) + ". Applies on the next launch.",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                val entries = GodotRenderingMethod.entries
                SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth(), space = 0.dp) {
                    renderingMethodButtons(prefs, renderingMethod, entries)
                }
            }
        }

        Surface(
            Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CardCorner),
            color = colors.surfaceContainer,
        ) {
            RenderingScreen2(
                colors, importDriver, scope, context, prefs, drivers, driverKey, badDrivers, renderingMethod,
                importing, message,
            )
        }

        InfoCard(
            Icons.Outlined.Extension,
            "Custom drivers are device-specific. If a driver fails its startup check, UTAR uses Compatibility/GLES for that launch.",
            burstShape(),
        )
    }
}

// ── Driver manager, Saves, page layout, social links ────────────────
/** RenderingScreen's rendering-method row content (the compiled RenderingScreen$lambda$20$0$0$0). */
@Composable
private fun SingleChoiceSegmentedButtonRowScope.renderingMethodButtons(
    prefs: RunnerPrefs, renderingMethod: MutableState<GodotRenderingMethod>, entries: List<GodotRenderingMethod>
) {
    // The index and entry count pick each segment's shape, so only the first and
    // last segments get rounded outer corners.
    entries.forEachIndexed { index, method ->
        SegmentedButton(
            selected = renderingMethod.value == method,
            onClick = { selectMethod(prefs, renderingMethod, method) },
            shape = SegmentedButtonDefaults.itemShape(index, entries.size),
            icon = { Icon(method.icon().real, null, Modifier.size(18.dp)) },
        ) {
            Text(method.label(), maxLines = 1)
        }
    }
}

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
                            removeSelectedDriver(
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
    prefs.vulkanDriverKey = key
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
    prefs.renderingMethod = method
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


// ── Tools ───────────────────────────────────────────────────────────
@Composable
fun ToolsScreen(
    langFiles: Int,
    langLabel: String,
    onEditor: () -> Unit,
    onImport: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Remembered so recomposition keeps one prefs instance instead of making a new one on every
    // pass.
    val prefs = remember(context) { RunnerPrefs(context.applicationContext) }
    // Seeded from prefs only on first composition; after that the slider keeps this state and
    // prefs in step.
    val opacityState = remember { mutableFloatStateOf(prefs.overlayOpacity) }

    ScreenPage(modifier) {
        ToolsPageContent(langFiles, langLabel, onImport, onClear, prefs, opacityState, onEditor)
    }
}

/** The tools page's content (the compiled ToolsScreen's page lambda, toolsScreenContent in SocialLinkAndToolsScreen.kt). */
@Composable
private fun ToolsPageContent(
    langFiles: Int,
    langLabel: String,
    onImport: () -> Unit,
    onClear: () -> Unit,
    prefs: RunnerPrefs,
    opacityState: MutableFloatState,
    onEditor: () -> Unit,
) {
    var opacity by opacityState
        ScreenHeader("Game tools", "Touch controls and language mods")

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CardCorner),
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


// ── Driver import and removal ───────────────────────────────────────
/*
 * Imports a Vulkan driver bundle from a content URI, saves it as the selected driver and refreshes
 * the selected key and driver list. If the current rendering method does not use Vulkan, it
 * switches to Mobile. A failure thrown by the import is caught and shown as the error's message,
 * or a generic text when that message is null.
 */
private suspend fun importDriverBundle(
    driverBusy: MutableState<Boolean>,
    driverMessage: MutableState<String?>,
    context: Context,
    uri: Uri,
    selectedDriverKey: MutableState<String>,
    drivers: MutableState<List<GraphicsDriverOption>>,
    method: MutableState<GodotRenderingMethod>,
    prefs: RunnerPrefs,
) {
    driverBusy.value = true
    // Clears any earlier message so a stale result is not shown while the import runs.
    setState(driverMessage, null)
    runCatching {
        withContext(Dispatchers.IO) {
            DriverLoader.importBundle(context, uri, context.contentResolver)
        }
    }.onSuccess { option ->
        DriverLoader.saveSelectedDriver(context, option)
        setState(selectedDriverKey, option.key)
        setState(drivers, DriverLoader.availableDrivers(context))
        // An imported driver only applies to a Vulkan renderer
        if (!method.value.usesVulkan) {
            selectMethod(prefs, method, GodotRenderingMethod.Mobile)
        }
        setState(driverMessage, "Installed ${option.label}. It will be used on the next Vulkan launch.")
    }.onFailure { error ->
        setState(driverMessage, error.message ?: "Could not import that Vulkan driver.")
    }
    // Reached after either outcome, so the busy flag is cleared whether the import succeeded or
    // failed.
    driverBusy.value = false
}


/*
 * Removes the chosen custom driver off the main flow, then refreshes the driver list, the selected
 * key and a status message, with the busy flag set before the work and cleared after it.
 */
private suspend fun removeSelectedDriver(
    context: Context,
    prefs: RunnerPrefs,
    selectedCustom: GraphicsDriverOption,
    driverBusy: MutableState<Boolean>,
    drivers: MutableState<List<GraphicsDriverOption>>,
    selectedDriverKey: MutableState<String>,
    driverMessage: MutableState<String?>,
) {
    driverBusy.value = true
    // The block's Boolean result from removeDriver picks which message is shown.
    val removed = withContext(Dispatchers.IO) {
        DriverLoader.removeDriver(context, selectedCustom)
    }
    setState(drivers, DriverLoader.availableDrivers(context))
    // The key is reread from prefs after removal, so the selection shown matches the stored value.
    setState(selectedDriverKey, prefs.vulkanDriverKey)
    // Removing the selected driver falls back to the recovery plan's choice, which is not always
    // the system driver, so the message names whatever is selected now.
    val selectedLabel = drivers.value.firstOrNull { it.key == selectedDriverKey.value }?.label ?: "System Vulkan"
    setState(driverMessage, if (removed) "Removed ${selectedCustom.label}. $selectedLabel is selected." else "Could not remove ${selectedCustom.label}.")
    driverBusy.value = false
}

/** Writes a state holder's value (the driver helpers' setter for every holder they update). */
private fun <T> setState(state: MutableState<T>, value: T) {
    state.value = value
}

// ── Icons ───────────────────────────────────────────────────────────
// Material icons standing for the app's own icon values (the compiled forms built the same
// Filled.* paths by hand, SettingIconsAndLabels.kt).
private val fileTransferIcon: ImageVector get() = Icons.Filled.UploadFile
private val removeIcon: ImageVector get() = Icons.Filled.Delete
private val infoIcon: ImageVector get() = Icons.Outlined.Info
private val editIcon: ImageVector get() = Icons.Filled.Edit
private val resetIcon: ImageVector get() = Icons.Filled.RestartAlt

// ── Compiled-form entry points (SocialLinkAndToolsScreen.kt) ─────────────────────
// The compiled piece calls these with an explicit composer and its change bits. Each hands on to
// the source form above through a composable lambda (a real ComposableLambda) invoked with that
// composer; heroCardContent hands on to the compiled card content of HomeAndInfoParts.kt.

private val socialLinkBlock: @Composable (String, String, Int) -> Unit = { label, link, icon -> SocialLink(label, link, icon) }

private val screenPageBlock: @Composable (Modifier, @Composable ColumnScope.() -> Unit) -> Unit =
    { modifier, content -> ScreenPage(modifier, content) }

private val toolsPageBlock:
    @Composable (Int, String, () -> Unit, () -> Unit, RunnerPrefs, MutableFloatState, () -> Unit) -> Unit =
    { files, label, onImport, onClear, prefs, opacity, onEditor -> ToolsPageContent(files, label, onImport, onClear, prefs, opacity, onEditor) }

/** SocialLink(title, url, icon) as the compiled piece calls it. */
fun SocialLink(label: String, link: String, iconRes: Int, composer: UiComposer, changed: Int) {
    (socialLinkBlock as ComposableLambda).invoke(label, link, iconRes, composer, changed)
}

/** ScreenPage(modifier, content); bit 0 of defaults marks the modifier as left out. */
fun ScreenPage(modifier: UiModifier?, content: ComposableBlock, composer: UiComposerImpl, changed: Int, defaults: Int) {
    val real = if (defaults and 1 != 0) Modifier else ui0.real(modifier)
    (screenPageBlock as ComposableLambda).invoke(real, content, composer, changed)
}

/** The hero card's content: the compiled HeroCard's content lambda (HomeAndInfoParts.kt), which draws the cover as an m5. */
fun heroCardContent(image: BitmapImage, style: PackedColorScheme, hasGamePack: Boolean, onLaunch: () -> Any?, busy: Boolean,
        onChooseGamePack: () -> Any?, storageChecked: Boolean, sceneName: String, composer: UiComposer, changed: Int): UnitValue {
    `HeroCard$lambda$0`(
        image as? m5 ?: m5(image.asAndroidBitmap()), style, hasGamePack, w00 { onLaunch.invoke() }, busy,
        w00 { onChooseGamePack.invoke() }, storageChecked, sceneName, composer as ij, changed,
    )
    return UnitValue.INSTANCE
}

/** The tools page's content (ToolsScreen's page lambda); every argument is compared. */
fun toolsScreenContent(langFiles: Int, langLabel: String, onImport: () -> Any?, onClear: () -> Any?, prefs: RunnerPrefs,
        opacity: MutableFloatHolder, onEditor: () -> Any?, scope: PageScope, composer: UiComposer, changed: Int): Any? {
    (toolsPageBlock as ComposableLambda).invoke(
        langFiles, langLabel, { onImport.invoke() }, { onClear.invoke() }, prefs, opacity, { onEditor.invoke() }, composer, 0,
    )
    return UnitValue.INSTANCE
}

/** ToolsScreen's restart block: the compiled ToolsScreen again, with bit 0 of changed set. */
fun toolsScreenRestart(langFiles: Int, langLabel: String, onEditor: () -> Any?, onImport: () -> Any?, onClear: () -> Any?,
        modifier: UiModifier?, changed: Int, defaults: Int, composer: UiComposer, ignored: Int): Any? {
    ToolsScreen(langFiles, langLabel, onEditor, onImport, onClear, modifier, composer, StateFactories.updateChangedFlags(changed or 1), defaults)
    return UnitValue.INSTANCE
}

// ── Compiled-form entry points (HomeAndInfoParts.kt) ─────────────────────
// As above: each hands on to the source form through a composable lambda invoked with the piece's
// composer. The lambda hand-ons keep HomeAndInfoParts.kt's names in Kotlin; their JVM names differ, so they
// cannot meet this file's own lambda methods.

private val busyCardBlock: @Composable (Boolean, String, Float) -> Unit =
    { visible, message, progress -> BusyCard(visible, message, progress) }

private val infoPageBlock: @Composable (() -> Unit, Context) -> Unit = { onBack, context -> infoScreenHeader(onBack, context) }

private val logsPageBlock: @Composable (() -> Unit) -> Unit = { onExportLog -> logsScreenHeader(onExportLog) }

// The six states go as one list: a ComposableLambda takes at most ten arguments.
@Suppress("UNCHECKED_CAST")
private val driverPanelBlock:
    @Composable (ColorScheme, ActivityResultLauncher<Array<String>>, CoroutineScope, Context, RunnerPrefs, List<MutableState<*>>) -> Unit =
    { colors, picker, scope, context, prefs, states ->
        RenderingScreen2(
            colors, picker, scope, context, prefs, states[0] as MutableState<List<GraphicsDriverOption>>, states[1] as MutableState<String>,
            states[2] as MutableState<Set<String>>, states[3] as MutableState<GodotRenderingMethod>, states[4] as MutableState<Boolean>,
            states[5] as MutableState<String?>,
        )
    }

private val renderingMethodsBlock:
    @Composable (SingleChoiceSegmentedButtonRowScope, RunnerPrefs, MutableState<GodotRenderingMethod>, List<GodotRenderingMethod>) -> Unit =
    { scope, prefs, method, entries -> with(scope) { renderingMethodButtons(prefs, method, entries) } }

private val themeModesBlock: @Composable (SingleChoiceSegmentedButtonRowScope, RunnerPrefs, List<ThemeMode>) -> Unit =
    { scope, prefs, modes -> with(scope) { themeModeButtons(prefs, modes) } }

private val colorThemeLabelBlock: @Composable (LauncherColorTheme) -> Unit = { theme -> colorThemeLabel(theme) }

private val dynamicColorBlock: @Composable (ColorScheme, Boolean, RunnerPrefs) -> Unit =
    { colors, enabled, prefs -> dynamicColorCard(colors, enabled, prefs) }

/** BusyCard(visible, message, progress) as the compiled piece calls it. */
fun BusyCard(visible: Boolean, message: String, progress: Float, composer: ij, changed: Int) {
    (busyCardBlock as ComposableLambda).invoke(visible, message, progress, composer, changed)
}

/** ScreenPage with HomeAndInfoParts.kt's names for the modifier and composer. */
fun ScreenPage(modifier: xi0?, content: ComposableBlock, composer: l30, changed: Int, defaults: Int) {
    ScreenPage(modifier as UiModifier?, content, composer as UiComposerImpl, changed, defaults)
}

/** The info page's content (InfoScreen's page lambda, InfoPageContent); every argument is compared. */
fun infoScreenContent(onBack: w00, context: Context, composer: ij, changed: Int) {
    (infoPageBlock as ComposableLambda).invoke({ onBack.invoke() }, context, composer, 0)
}

@JvmName("renderingDriverPanel")
fun `RenderingScreen$lambda$20$1`(
    colorScheme: PackedColorScheme, filePicker: ActivityResultLauncher<Array<String>>, scope: CoroutineScope, context: Context,
    prefs: RunnerPrefs, drivers: MutableState<*>, selectedKey: MutableState<*>, badDrivers: MutableState<*>,
    renderingMethod: MutableState<*>, working: MutableState<*>, importError: MutableState<*>, composer: ij, changed: Int,
): ah1 {
    (driverPanelBlock as ComposableLambda).invoke(
        colorScheme.scheme(), filePicker, scope, context, prefs, listOf(drivers, selectedKey, badDrivers, renderingMethod, working, importError),
        composer, 0,
    )
    return ah1.a
}

@JvmName("toolsPageContent")
fun `ToolsScreen$lambda$4`(langFiles: Int, langLabel: String, onImport: w00, onClear: w00, prefs: RunnerPrefs, opacity: MutableState<*>,
        onEditor: w00, scope: PageScope, composer: ij, changed: Int): ah1 {
    toolsScreenContent(langFiles, langLabel, { onImport.invoke() }, { onClear.invoke() }, prefs, opacity as MutableFloatHolder,
        { onEditor.invoke() }, scope, composer as UiComposer, changed)
    return ah1.a
}

@JvmName("appearanceThemeModes")
fun `AppearanceScreen$lambda$1$0$0$0`(scope: SingleChoiceSegmentedButtonRowScope, prefs: RunnerPrefs, modes: List<*>, composer: ij,
        changed: Int): ah1 {
    (themeModesBlock as ComposableLambda).invoke(scope, prefs, modes, composer, 0)
    return ah1.a
}

@JvmName("logsPageContent")
fun `LogsScreen$lambda$0`(onExportLog: w00, scope: PageScope, composer: ij, changed: Int): ah1 {
    (logsPageBlock as ComposableLambda).invoke({ onExportLog.invoke() }, composer, 0)
    return ah1.a
}

@JvmName("appearanceColorThemeLabel")
fun `AppearanceScreen$lambda$1$1$0$0$0$0$2`(theme: LauncherColorTheme, composer: ij, changed: Int): ah1 {
    (colorThemeLabelBlock as ComposableLambda).invoke(theme, composer, changed)
    return ah1.a
}

@JvmName("renderingMethods")
fun `RenderingScreen$lambda$20$0$0$0`(scope: SingleChoiceSegmentedButtonRowScope, prefs: RunnerPrefs, renderingMethod: MutableState<*>,
        entries: List<*>, composer: ij, changed: Int): ah1 {
    (renderingMethodsBlock as ComposableLambda).invoke(scope, prefs, renderingMethod, entries, composer, 0)
    return ah1.a
}

@JvmName("appearanceDynamicColor")
fun `AppearanceScreen$lambda$1$2`(colorScheme: PackedColorScheme, enabled: Boolean, prefs: RunnerPrefs, composer: ij, changed: Int): ah1 {
    (dynamicColorBlock as ComposableLambda).invoke(colorScheme.scheme(), enabled, prefs, composer, 0)
    return ah1.a
}
