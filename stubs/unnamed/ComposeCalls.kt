/*
 * Helpers for the Java stand-ins: real composables and modifiers whose JVM names are mangled (they
 * take Color, Dp or TextUnit), reached from Kotlin. Colours and text units come as packed Long
 * values, dp as Float. A bridge either keeps the real function's parameter list and defaults (so
 * the callers' $changed/$default ints pass through unchanged) or takes only the arguments the
 * callers give, with the callers' change bits moved to its slots (Flags).
 */
@file:JvmName("ComposeCalls")
@file:OptIn(ExperimentalMaterial3ExpressiveApi::class)

package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonShapes
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.toShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.graphics.shapes.RoundedPolygon
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.ContainedLoadingIndicator
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ShortNavigationBar
import androidx.compose.material3.ShortNavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.material3.WideNavigationRail
import androidx.compose.material3.WideNavigationRailItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

private fun color(packed: Long) = Color(packed.toULong())

private val Unspecified = Color.Unspecified.value.toLong()

fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

/** A packed TextUnit (unit type in bits 32-39, float value in bits 0-31); type 0 is Unspecified. */
private fun textUnit(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed and 0xFF00000000L) {
        0x100000000L -> value.sp
        0x200000000L -> value.em
        else -> TextUnit.Unspecified
    }
}

fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

fun paddingValues(start: Float, top: Float, end: Float, bottom: Float) = PaddingValues(start.dp, top.dp, end.dp, bottom.dp)

fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(color(color), shape)

fun repeatForever(animation: DurationBasedAnimationSpec<*>): InfiniteRepeatableSpec<*> =
    infiniteRepeatable(animation as DurationBasedAnimationSpec<Any?>)

/** ColorScheme.defaultCardColors: the card colours CardDefaults.cardColors() gives for the scheme. */
fun defaultCardColors(scheme: ColorScheme) = CardColorSet(
    scheme.surfaceContainerHighest.value.toLong(), scheme.onSurface.value.toLong(),
    scheme.surfaceVariant.value.toLong(), scheme.onSurface.copy(alpha = 0.38f).value.toLong(),
)

@Composable
fun contentColorFor(background: Long): Long = androidx.compose.material3.contentColorFor(color(background)).value.toLong()

@Composable
fun buttonShapes(): ButtonShapes = ButtonDefaults.shapes()

@Composable
fun polygonShape(polygon: RoundedPolygon): ClipShape = ClipShape(polygon.toShape())

/** animateDpAsState(targetValue, animationSpec, label, finishedListener), same parameters; reads as DpValue. */
@Composable
@Suppress("UNCHECKED_CAST")
fun animateDp(target: Float, spec: Any?, label: String = "DpAnimation", finishedListener: ((Dp) -> Unit)? = null): ValueState {
    val state = animateDpAsState(target.dp, spec as AnimationSpec<Dp>, label, finishedListener)
    return ValueState { DpValue(state.value.value) }
}

/** Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content), same parameters and defaults. */
@Composable
fun surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Long = MaterialTheme.colorScheme.surface.value.toLong(),
    contentColor: Long = contentColorFor(color),
    tonalElevation: Float = 0f,
    shadowElevation: Float = 0f,
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    Surface(modifier, shape, color(color), color(contentColor), tonalElevation.dp, shadowElevation.dp, border, content)
}

/** The clickable Card(onClick, modifier, enabled, shape, colors, interactionSource, content), elevation and border defaulted. */
@Composable
fun card(
    onClick: () -> Unit, modifier: Modifier, enabled: Boolean, shape: Shape, colors: CardColorSet,
    interactionSource: MutableInteractionSource?, content: @Composable ColumnScope.() -> Unit,
) {
    Card(
        onClick, modifier, enabled, shape,
        CardDefaults.cardColors(
            color(colors.containerColor), color(colors.contentColor), color(colors.disabledContainerColor), color(colors.disabledContentColor),
        ),
        interactionSource = interactionSource, content = content,
    )
}

fun unspecifiedColor(): Long = Unspecified

/** The packed value of a boxed Color. */
fun colorValue(color: Any): Long = (color as Color).value.toLong()

/** TextAlign from its int value (TextAlignValue). */
fun textAlignOf(value: Int): TextAlign? = TextAlign.values().firstOrNull { it.toString() == textAlignNames[value] }

private val textAlignNames = mapOf(1 to "Left", 2 to "Right", 3 to "Center", 4 to "Justify", 5 to "Start", 6 to "End")

fun withAlpha(color: Long, alpha: Float): Long = color(color).copy(alpha = alpha).value.toLong()

fun spacedBy(space: Float) = Arrangement.spacedBy(space.dp)

/** Modifier.offset { IntOffset } with the offset given packed. */
@Composable
fun linearWavyProgress(progress: () -> Float, modifier: Modifier) {
    androidx.compose.material3.LinearWavyProgressIndicator(progress = progress, modifier = modifier)
}

@Composable
fun linearWavyProgress(modifier: Modifier) {
    androidx.compose.material3.LinearWavyProgressIndicator(modifier = modifier)
}

fun offsetDp(modifier: Modifier, x: Float, y: Float): Modifier = modifier.offset(x.dp, y.dp)

fun background(modifier: Modifier, brush: androidx.compose.ui.graphics.Brush): Modifier = modifier.background(brush)

fun offset(modifier: Modifier, offset: (Density) -> Long): Modifier = modifier.offset { IntOffset(offset(this)) }

/** A boxed TextAlign as the code passes it, or null. */
fun textAlign(value: Any?): TextAlign? = value as? TextAlign ?: (value as? TextAlignValue)?.let { textAlignOf(it.value) }

/** ContainedLoadingIndicator(modifier, containerColor, indicatorColor) with the default shape and polygons. */
@Composable
fun containedLoadingIndicator(modifier: Modifier, containerColor: Long, indicatorColor: Long) {
    ContainedLoadingIndicator(modifier, color(containerColor), color(indicatorColor))
}

/** Icon(imageVector, contentDescription, modifier, tint), same parameters and defaults. */
@Composable
fun icon(icon: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Long = LocalContentColor.current.value.toLong()) {
    Icon(icon, contentDescription, modifier, color(tint))
}

/** Icon(painter, contentDescription, modifier, tint), same parameters and defaults. */
@Composable
@JvmName("iconPainter")
fun icon(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier, tint: Long = LocalContentColor.current.value.toLong()) {
    Icon(painter, contentDescription, modifier, color(tint))
}

/** material3 Text (the autoSize form), same parameters and defaults. */
@Composable
@JvmName("text")
fun text(
    text: String,
    modifier: Modifier = Modifier,
    color: Long = Unspecified,
    autoSize: TextAutoSize? = null,
    fontSize: Long = 0L,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Long = 0L,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: Long = 0L,
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle? = null,
) {
    // Unlike material3 Text, overflow is an int here: 1 gives TextOverflow.Clip and every other
    // value gives Ellipsis, so Visible cannot be asked for. A null style falls back to
    // LocalTextStyle.current, where the library parameter takes no null.
    Text(
        text, modifier, color(color), autoSize, textUnit(fontSize), fontStyle, fontWeight, fontFamily, textUnit(letterSpacing),
        textDecoration, textAlign, textUnit(lineHeight), if (overflow == 1) TextOverflow.Clip else TextOverflow.Ellipsis,
        softWrap, maxLines, minLines, onTextLayout, style ?: androidx.compose.material3.LocalTextStyle.current,
    )
}

@Composable
fun shortNavigationBar(modifier: Modifier, content: @Composable () -> Unit) {
    ShortNavigationBar(modifier, content = content)
}

@Composable
fun shortNavigationBarItem(selected: Boolean, onClick: () -> Unit, icon: @Composable () -> Unit, label: @Composable () -> Unit) {
    ShortNavigationBarItem(selected, onClick, icon, label)
}

@Composable
fun wideNavigationRail(modifier: Modifier, content: @Composable () -> Unit) {
    WideNavigationRail(modifier, content = content)
}

@Composable
fun wideNavigationRailItem(selected: Boolean, onClick: () -> Unit, icon: @Composable () -> Unit, label: @Composable () -> Unit) {
    WideNavigationRailItem(selected, onClick, icon, label, railExpanded = false)
}
