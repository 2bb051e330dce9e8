package dev.allerix.utar.ui

import androidx.compose.ui.graphics.Color

/**
 * Accent palette for a single brightness: primary colour, its content colour, container
 * colour, its content colour and the inverse primary.
 */
internal data class AccentColors(
    @get:JvmName("getPrimary_0d7_KjU") val primary: Color,
    @get:JvmName("getOnPrimary_0d7_KjU") val onPrimary: Color,
    @get:JvmName("getContainer_0d7_KjU") val container: Color,
    @get:JvmName("getOnContainer_0d7_KjU") val onContainer: Color,
    @get:JvmName("getInversePrimary_0d7_KjU") val inversePrimary: Color,
) {
    /** The form ThemeKt.java calls: packed colour values and a trailing null. */
    constructor(primary: Long, onPrimary: Long, container: Long, onContainer: Long, inversePrimary: Long, unused: Void?) :
        this(Color(primary.toULong()), Color(onPrimary.toULong()), Color(container.toULong()), Color(onContainer.toULong()), Color(inversePrimary.toULong()))
}
