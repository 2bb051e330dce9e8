/*
 * Stand-ins for renamed androidx Compose ui vector types as the compiled-form Kotlin pieces name
 * them: o60 (ImageVector.Builder), xy (PathBuilder, with its one-letter method names), s91
 * (SolidColor), jg (Color's constants) and th1 (the default path fill type). Each hands on to the
 * real class.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** The mask's bits 32 and 64 mark the tint colour and blend mode as defaulted, as every caller passes them. */
class o60(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    mask: Int,
) {
    private val real = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        autoMirror = autoMirror,
    )

    fun b(): q60 = q60(real.build())

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun a(builder: o60, pathData: List<*>, fill: s91) {
            builder.real.addPath(pathData as List<PathNode>, fill = fill.real)
        }
    }
}

class xy(classId: Int) {
    private val real = PathBuilder()

    /** The recorded nodes (an ArrayList). */
    val f: Any get() = real.nodes

    fun s(x: Float, y: Float) { real.moveTo(x, y) }
    fun q(x: Float, y: Float) { real.lineTo(x, y) }
    fun r(dx: Float, dy: Float) { real.lineToRelative(dx, dy) }
    fun n(x: Float) { real.horizontalLineTo(x) }
    fun o(dx: Float) { real.horizontalLineToRelative(dx) }
    fun D(y: Float) { real.verticalLineTo(y) }
    fun E(dy: Float) { real.verticalLineToRelative(dy) }
    fun k(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { real.curveTo(x1, y1, x2, y2, x3, y3) }
    fun l(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        real.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }
    fun u(x1: Float, y1: Float, x2: Float, y2: Float) { real.reflectiveCurveTo(x1, y1, x2, y2) }
    fun v(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { real.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
    fun i() { real.close() }
}

class s91(color: Long) {
    val real = SolidColor(Color(color.toULong()))
}

class jg(val value: Long) {
    companion object {
        val b: Long = Color.Black.value.toLong()
        /** color.copy(alpha = alpha). */
        fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}

object th1 {
    val a: PathFillType = PathFillType.NonZero
}
