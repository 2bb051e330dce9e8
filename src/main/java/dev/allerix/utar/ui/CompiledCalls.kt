/*
 * Kotlin-callable forms of the compiled composables and helpers in NavigationKt, MotionKt,
 * ComponentsKt, ThemeKt and HomeAndInfoParts.kt (HeroCard, InfoScreen), for the Kotlin source files
 * (HomeScreen.kt, ScreensKt.kt and the other screen files). Each hands on to the compiled form
 * with the current composer and lets it compare every argument ($changed 0); an argument left out
 * is marked in $default so the compiled form picks its default.
 */
package dev.allerix.utar.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.allerix.utar.runtime.LauncherColorTheme
import dev.allerix.utar.runtime.ThemeMode
import unnamed.ClickAction
import unnamed.ClipShape
import unnamed.ComposerEngine
import unnamed.VectorIcon
import unnamed.m5
import unnamed.ui0
import unnamed.w00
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

private fun clickAction(onClick: () -> Unit) = object : ClickAction {
    override fun invoke(): Any? = onClick()
}

private fun clipShape(shape: Shape) = shape as? ClipShape ?: ClipShape(shape)

private fun packed(color: Color) = color.value.toLong()

/** $default bit of each argument left unspecified. */
private fun bit(unspecified: Boolean, bit: Int) = if (unspecified) bit else 0

@Composable
fun UtarButton(
    text: String,
    image: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    kind: UtarButtonKind = UtarButtonKind.Filled,
    height: Dp = Dp.Unspecified,
) {
    ComponentsKt.UtarButton_au3_HiA(
        text, VectorIcon(image), clickAction(onClick), ui0(modifier), enabled, kind, height.value,
        ComposerEngine.of(currentComposer), 0, bit(height == Dp.Unspecified, 0x40),
    )
}

/** Container and content colours default to the theme's badge colours. */
@Composable
fun ShapeBadge(
    icon: ImageVector,
    shape: Shape,
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
) {
    ComponentsKt.ShapeBadge_IRUPcdc(
        VectorIcon(icon), clipShape(shape), ui0(modifier), size.value, packed(containerColor), packed(contentColor),
        ComposerEngine.of(currentComposer), 0, bit(containerColor == Color.Unspecified, 0x10) or bit(contentColor == Color.Unspecified, 0x20),
    )
}

@Composable
fun ScreenHeader(title: String, subtitle: String, modifier: Modifier = Modifier) {
    ComponentsKt.ScreenHeader(title, subtitle, ui0(modifier), ComposerEngine.of(currentComposer), 0, 0)
}

@Composable
fun SectionLabel(text: String, modifier: Modifier = Modifier) {
    ComponentsKt.SectionLabel(text, ui0(modifier), ComposerEngine.of(currentComposer), 0, 0)
}

@Composable
fun ActionCard(
    image: ImageVector,
    title: String,
    detail: String,
    shape: Shape,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    ComponentsKt.ActionCard(
        VectorIcon(image), title, detail, clipShape(shape), clickAction(onClick), ui0(modifier), enabled,
        ComposerEngine.of(currentComposer), 0, 0,
    )
}

@Composable
fun StatTile(icon: ImageVector, value: String, label: String, shape: Shape, modifier: Modifier = Modifier) {
    ComponentsKt.StatTile(VectorIcon(icon), value, label, clipShape(shape), ui0(modifier), ComposerEngine.of(currentComposer), 0, 0)
}

@Composable
fun InfoCard(icon: ImageVector, text: String, shape: Shape, modifier: Modifier = Modifier) {
    ComponentsKt.InfoCard(VectorIcon(icon), text, clipShape(shape), ui0(modifier), ComposerEngine.of(currentComposer), 0, 0)
}

@Composable
fun cookieShape(): Shape = ComponentsKt.cookieShape(ComposerEngine.of(currentComposer), 0)

@Composable
fun cloverShape(): Shape = ComponentsKt.cloverShape(ComposerEngine.of(currentComposer), 0)

@Composable
fun burstShape(): Shape = ComponentsKt.burstShape(ComposerEngine.of(currentComposer), 0)

@Composable
fun bigCookieShape(): Shape = ComponentsKt.bigCookieShape(ComposerEngine.of(currentComposer), 0)

/** Corner radius of the cards and tiles. */
val CardCorner: Dp get() = ComponentsKt.getCardCorner().dp

fun label(theme: LauncherColorTheme): String = ThemeKt.label(theme)

fun label(mode: ThemeMode): String = ThemeKt.label(mode)

fun swatchColor(theme: LauncherColorTheme): Color = Color(ThemeKt.swatchColor(theme).toULong())

/** A shape turning once per [duration] ms ([reverse] turns the other way), drawn in [color] at [size]. */
@Composable
fun SpinningShape(shape: Shape, color: Color, size: Dp, modifier: Modifier = Modifier, duration: Int = 40000, reverse: Boolean = false) {
    ComponentsKt.SpinningShape_raHPLZ4(
        clipShape(shape), packed(color), size.value, ui0(modifier), duration, reverse,
        ComposerEngine.of(currentComposer), 0, 0,
    )
}

/** The Play screen's hero card; the compiled card draws its cover as the Android bitmap it holds (m5). */
@Composable
fun HeroCard(
    hasGamePack: Boolean,
    busy: Boolean,
    storageChecked: Boolean,
    sceneName: String,
    coverImage: ImageBitmap?,
    onLaunch: () -> Unit,
    onChooseGamePack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cover = remember(coverImage) { coverImage?.let { m5(it.asAndroidBitmap()) } }
    HeroCard(
        hasGamePack, busy, storageChecked, sceneName, cover, w00 { onLaunch() }, w00 { onChooseGamePack() },
        ui0(modifier), ComposerEngine.of(currentComposer), 0, 0,
    )
}

/** The Info destination; onBack is the Personalization card's action. */
@Composable
fun InfoScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    InfoScreen(w00 { onBack() }, ui0(modifier), ComposerEngine.of(currentComposer), 0, 0)
}
