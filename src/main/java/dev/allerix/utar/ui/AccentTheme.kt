package dev.allerix.utar.ui

/**
 * An accent with a light and a dark palette.
 */
internal data class AccentTheme(val light: AccentColors, val dark: AccentColors)
