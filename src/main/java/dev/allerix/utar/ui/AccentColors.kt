package dev.allerix.utar.ui

import androidx.compose.ui.graphics.Color

/**
 * Accent palette for a single brightness: primary colour, its content colour, container
 * colour, its content colour and the inverse primary.
 */
internal data class AccentColors(
    val primary: Color,
    val onPrimary: Color,
    val container: Color,
    val onContainer: Color,
    val inversePrimary: Color,
)
