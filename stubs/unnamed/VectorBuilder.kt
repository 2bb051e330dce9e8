/*
 * Stand-ins for renamed androidx Compose ui vector types: VectorBuilder (ImageVector.Builder with its
 * $default mask: 32 = tint, 64 = blend mode defaulted), SolidFill (SolidColor), PathMove/PathLine/
 * PathRelativeLine/PathClose (PathNode.MoveTo/LineTo/RelativeLineTo/Close), VectorDefaults, and the
 * same builder under the ComposableSingletons names (ImageVectorBuilder, SolidBrush).
 */
package unnamed

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

open class VectorBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tint: Long, blendMode: Int, autoMirror: Boolean, mask: Int,
) {
    /**
     * The blendMode argument is ignored: tint always uses BlendMode.SrcIn, the Builder's default,
     * even when mask bit 64 is clear.
     */
    protected val real = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        if (mask and 32 != 0) Color.Unspecified else Color(tint.toULong()), BlendMode.SrcIn, autoMirror,
    )

    open fun build() = VectorIcon(real.build())

    fun add(nodes: List<*>, fill: SolidFill) {
        // An element that is neither a PathNode nor a PathStep fails the cast; fill type, alpha,
        // stroke and other addPath settings keep their defaults.
        real.addPath(nodes.map { it as? PathNode ?: (it as PathStep).node }, fill = fill.real)
    }

    companion object {
        @JvmStatic
        fun addPath(builder: VectorBuilder, nodes: List<*>, fill: SolidFill) = builder.add(nodes, fill)
    }
}

/* ImageVectorBuilder / SolidBrush: the same under the names the ComposableSingletons files use. */
class ImageVectorBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tint: Long, blendMode: Int, autoMirror: Boolean, mask: Int,
) : VectorBuilder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tint, blendMode, autoMirror, mask) {
    override fun build() = unnamed.ImageVector(real.build())

    companion object {
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<*>, fill: SolidBrush) = builder.add(nodes, fill)
    }
}

class SolidBrush(color: Long) : SolidFill(color)

open class SolidFill(color: Long) {
    val real = SolidColor(Color(color.toULong()))
}

abstract class PathStep(val node: PathNode)

class PathMove(x: Float, y: Float) : PathStep(PathNode.MoveTo(x, y))

class PathLine(x: Float, y: Float) : PathStep(PathNode.LineTo(x, y))

class PathRelativeLine(dx: Float, dy: Float) : PathStep(PathNode.RelativeLineTo(dx, dy))

class PathClose private constructor() : PathStep(PathNode.Close) {
    companion object {
        @JvmField
        val instance = PathClose()
    }
}

object VectorDefaults {
    /** DefaultFillType (PathFillType.NonZero). */
    @JvmField
    val fillType = 0

    @JvmField
    val defaultFillType = 0
}
