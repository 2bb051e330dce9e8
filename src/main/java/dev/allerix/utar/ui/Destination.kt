/*
 * Lists the seven launcher screens in a fixed order, with each entry pairing a visible label with
 * an outlined icon and a filled icon from the Material icon set. Callers read an entry's ordinal
 * and its three properties; the enum holds no other state.
 */
package dev.allerix.utar.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.automirrored.outlined.Article
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material.icons.outlined.Build
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material.icons.outlined.Save
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The launcher's screens. The entry order decides which way screens slide (HomeScreen), and the
 * bar and rail show [label] with [icon], or [selectedIcon] for the current screen.
 */
enum class Destination(val label: String, val icon: ImageVector, val selectedIcon: ImageVector) {
    /**
     * Play is the first entry, so its ordinal is 0 and every other screen comes after it.
     */
    Play("Play", Icons.Outlined.PlayArrow, Icons.Filled.PlayArrow),
    Tools("Tools", Icons.Outlined.Build, Icons.Filled.Build),
    Saves("Saves", Icons.Outlined.Save, Icons.Filled.Save),
    Rendering("Rendering", Icons.Outlined.Tune, Icons.Filled.Tune),
    Info("Info", Icons.Outlined.Info, Icons.Filled.Info),
    /**
     * Logs takes its icons from the AutoMirrored set, so they flip in right-to-left layouts; the
     * other entries keep one direction.
     */
    Logs("Logs", Icons.AutoMirrored.Outlined.Article, Icons.AutoMirrored.Filled.Article),
    Appearance("Appearance", Icons.Outlined.Palette, Icons.Filled.Palette),
}
