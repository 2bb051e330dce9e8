/*
 * Kotlin-callable forms of the compiled composables in NavigationKt, MotionKt and ComponentsKt,
 * for the Kotlin source files (HomeScreen.kt, ScreensKt*.kt). Each hands on to the compiled Java
 * form with the current composer and lets it compare every argument ($changed 0).
 */
package dev.allerix.utar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.ComposerEngine
import unnamed.ui0
import unnamed.y00

@Composable
fun UtarBottomBar(current: Destination, onSelect: (Destination) -> Unit, modifier: Modifier = Modifier) {
    NavigationKt.UtarBottomBar(current, y00 { onSelect(it as Destination) }, ui0(modifier), ComposerEngine.of(currentComposer), 0, 0)
}

@Composable
fun UtarNavigationRail(current: Destination, onSelect: (Destination) -> Unit, modifier: Modifier = Modifier) {
    NavigationKt.UtarNavigationRail(current, y00 { onSelect(it as Destination) }, ui0(modifier), ComposerEngine.of(currentComposer), 0, 0)
}

/** Progress and track colours come from the theme (the compiled defaults). */
@Composable
fun ExpressiveLoader(modifier: Modifier = Modifier, size: Dp = 96.dp) {
    MotionKt.ExpressiveLoader_jc59mvY(ui0(modifier), size.value, 0L, 0L, ComposerEngine.of(currentComposer), 0, 12)
}
