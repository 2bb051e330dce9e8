/*
 * Builds a Compose appearance settings page and a private animated progress card. AppearanceScreen
 * stacks three cards: theme mode, color palette and dynamic color. Below them, a row of swatches
 * shows the current color scheme. Each control reads its selected state from ThemeState
 * properties. On a tap, it passes the new value and a shared RunnerPrefs to the matching
 * ThemeState update method. The swatches read MaterialTheme.colorScheme, so they follow whatever
 * scheme is active. BusyCard wraps a message and a progress bar in an expand-and-fade animation
 * driven by a visibility flag.
 */
@file:JvmName("ScreensKt")

package dev.allerix.utar.ui

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.allerix.utar.runtime.LauncherColorTheme
import dev.allerix.utar.runtime.RunnerPrefs
import dev.allerix.utar.runtime.ThemeMode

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
                    // A button shows as selected only when ThemeState.themeMode equals its mode.
                    // So at most one is highlighted, and exactly one when the state holds one of
                    // the entries.
                    modes.forEachIndexed { i, mode ->
                        SegmentedButton(
                            selected = ThemeState.themeMode == mode,
                            onClick = { ThemeState.updateThemeMode(mode, prefs) },
                            shape = SegmentedButtonDefaults.itemShape(i, modes.size),
                            icon = { Icon(icon(mode), null, Modifier.size(18.dp)) },
                            label = { Text(label(mode), maxLines = 1) },
                        )
                    }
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
                        // Selection compares each entry with ThemeState.colorTheme. The i index
                        // restarts at zero in every row, which keeps corner shapes correct per
                        // row.
                        row.forEachIndexed { i, dest ->
                            SegmentedButton(
                                selected = ThemeState.colorTheme == dest,
                                onClick = { ThemeState.updateColorTheme(dest, prefs) },
                                shape = SegmentedButtonDefaults.itemShape(i, row.size),
                                icon = {
                                    Surface(
                                        Modifier.size(18.dp),
                                        shape = CircleShape,
                                        color = swatchColor(dest),
                                    ) {}
                                },
                                label = { Text(label(dest), maxLines = 1) },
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
                val checked = ThemeState.useDynamicColor && hasDynamicColor
                // enabled = hasDynamicColor stops user toggles below API 31, so onCheckedChange
                // fires only on devices that support wallpaper colors.
                Switch(
                    checked = checked,
                    onCheckedChange = { ThemeState.updateUseDynamicColor(it, prefs) },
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
                Text(message, style = MaterialTheme.typography.bodyMedium)
                // progress is a fraction, where 0 is an empty bar and 1 is a full one.
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
