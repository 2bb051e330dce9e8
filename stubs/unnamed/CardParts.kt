/*
 * Stand-ins for renamed androidx Compose names as HomeAndInfoParts.kt names them (BusyCard, HeroCard,
 * InfoScreen). Types are the real types, or the stand-ins already here (BoxPolicy, RowPolicy,
 * SpacedArrangement, PackedColorScheme, MaterialTokens, ThemeLocalKey, PageScope); the functions hand
 * on to real Compose.
 */
package unnamed

import android.graphics.Bitmap
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// Types: ColumnScope (the ScreenPage content receiver), SingleChoiceSegmentedButtonRowScope,
// AnimatedVisibilityScope, Alignment, Alignment.Horizontal, TextStyle, ImageBitmap, MutableState,
// CoroutineScope, EnumEntries, the OpenDocument launcher, the ComposeUiNode setter and factory.
typealias ah = PageScope
typealias au = androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
typealias f8 = androidx.compose.animation.AnimatedVisibilityScope
typealias jb = Alignment
typealias hb = Alignment.Horizontal
typealias fe1 = androidx.compose.ui.text.TextStyle
typealias l60 = ImageBitmap
typealias hl0 = androidx.compose.runtime.MutableState<*>
typealias sl = kotlinx.coroutines.CoroutineScope
typealias v61 = kotlin.enums.EnumEntries<*>
typealias xg0 = androidx.activity.result.ActivityResultLauncher<Array<String>>
typealias ch = Function2<*, *, *>
typealias vj = Function0<*>

// Measure policies, spacedBy, the colour scheme, the theme local and its values (stand-ins already here).
typealias ci0 = BoxPolicy
typealias i01 = RowPolicy
typealias j9 = SpacedArrangement
typealias h9 = SpacingSupport
typealias lg = PackedColorScheme
typealias rh0 = MaterialTokens
typealias vr = ThemeLocalKey
typealias a01 = RoundedShape
typealias c01 = CornerShapes

// Path nodes of an ImageVector.
typealias ks0 = PathNode.MoveTo
typealias ws0 = PathNode.RelativeVerticalTo
typealias rs0 = PathNode.RelativeLineTo

object gs0 {
    val c: PathNode = PathNode.Close
}

/** CornerSize(percent) (PercentCornerSize). */
fun et0(percent: Float): CornerSize = CornerSize(percent.toInt())

/** CharSequence.isBlank(). */
object ab1 {
    fun g0(s: CharSequence): Boolean = s.isBlank()
}

/** MaterialTheme's composition local. */
object uh0 {
    val b: ThemeLocalKey = ThemeLocals.theme
}

/** ButtonDefaults.MediumContainerHeight in dp. */
object hd {
    val e: Float = ButtonSizes.mediumHeight
}

/** ContentScale.Crop. */
object wk {
    val a: ContentScale = ContentScale.Crop
}

/** maybeCachedBoxMeasurePolicy (c) and Box(modifier) (a). */
object ec {
    fun c(alignment: Alignment, propagateMinConstraints: Boolean): BoxPolicy = BoxLayouts.boxPolicy(alignment, propagateMinConstraints)
    fun a(modifier: xi0, composer: l30, changed: Int) = BoxLayouts.box(modifier as ModifierChain, composer as ComposerEngine, changed)
}

/** rowMeasurePolicy. */
object h01 {
    fun a(arrangement: SpacedArrangement, alignment: Alignment.Vertical, composer: l30, changed: Int): RowPolicy =
        RowLayouts.rowPolicy(arrangement, alignment, composer as ComposerEngine, changed)
}

/** Updater.set(hash, SetCompositeKeyHash), then reconcile(ApplyOnDeactivatedNodeAssertion) (R8's outline). */
object ca1 {
    fun r(hash: Int, composer: l30, setter: Function2<*, *, *>, composer2: l30) {
        os.N(composer, setter, hash)
        os.M(composer2)
    }
}

/** material3 Surface (shadowElevation and border dropped by R8). */
object xb1 {
    fun a(modifier: xi0?, shape: ClipShape, color: Long, contentColor: Long, tonalElevation: Float, content: ComposableBlock,
            composer: ij, changed: Int, defaults: Int) {
        SurfaceContainer.surface(modifier as ModifierChain?, shape, color, contentColor, tonalElevation, content, composer as ComposerEngine,
            changed, defaults)
    }
}

/** kotlin.Pair (e = first, f = second). */
class qr0(@JvmField val e: Any?, @JvmField val f: Any?)

/** AndroidImageBitmap (a = the Android bitmap). */
class m5(@JvmField val a: Bitmap) : ImageBitmap by a.asImageBitmap()

/**
 * BitmapPainter(image, srcSize) with its filter quality g (0 None, 1 Low: the default, 2 Medium, 3 High) set after construction.
 * An m5 is painted as the Android bitmap it holds, which Compose can draw.
 */
class kb(private val image: ImageBitmap, private val srcSize: Long) {
    @JvmField var g: Int = 1
    private var painter: Painter? = null

    fun real(): Painter = painter ?: BitmapPainter(
        if (image is m5) image.a.asImageBitmap() else image, IntOffset.Zero, IntSize((srcSize shr 32).toInt(), srcSize.toInt()),
        when (g) { 0 -> FilterQuality.None; 1 -> FilterQuality.Low; 2 -> FilterQuality.Medium; else -> FilterQuality.High },
    ).also { painter = it }
}

/** LinearGradient(colors, stops, start, end) with packed offsets: Brush.linearGradient. */
class pe0(colors: List<jg>, stops: List<Float>, start: Long, end: Long) {
    val real: Brush = Brush.linearGradient(
        *stops.indices.map { stops[it] to Color(colors[it].value.toULong()) }.toTypedArray(),
        start = offset(start), end = offset(end),
    )

    private fun offset(packed: Long) = Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))
}
