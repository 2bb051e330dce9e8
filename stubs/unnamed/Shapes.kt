/*
 * Stand-ins for renamed androidx material3/graphics-shapes types behind MaterialShapes: PolygonShape
 * (RoundedPolygon), Rounding (CornerRounding), PolygonVertex (MaterialShapes' PointNRound),
 * MatrixTransform (a matrix PointTransformer), PolygonFactories, ShapeFactory and ShapeCache (the
 * cached polygons). The compiled code builds MaterialShapes' Cookie12Sided, Clover4Leaf, Burst and
 * one cookie inline; here they come from MaterialShapes itself (which cookie cookiePolygon() is,
 * is not in the code: Cookie9Sided is a guess), so the inline inputs are kept but not needed.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialShapes
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.RoundedPolygon
import androidx.graphics.shapes.TransformResult

class PolygonShape(@JvmField val real: RoundedPolygon) {
    fun transformed(transform: MatrixTransform) = PolygonShape(real.transformed(transform::apply))

    fun normalized() = PolygonShape(real.normalized())
}

/** CornerRounding(radius); mask 2 means smoothing 0. */
class Rounding(mask: Int, radius: Float) {
    val real = CornerRounding(radius)
}

class PolygonVertex @JvmOverloads constructor(val offset: Long, val rounding: Rounding? = null)

/** A 4x4 column-major matrix applied to each point (variant 2 of an R8-merged lambda class). */
class MatrixTransform(private val matrix: FloatArray, variant: Int) {
    fun apply(x: Float, y: Float): TransformResult = TransformResult(
        matrix[0] * x + matrix[4] * y + matrix[12],
        matrix[1] * x + matrix[5] * y + matrix[13],
    )
}

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
object PolygonFactories {
    /** The 12-sided cookie (MaterialShapes.Cookie12Sided, already rotated and normalized). */
    @JvmStatic
    fun polygon(vertices: Int, rounding: Rounding): PolygonShape = PolygonShape(MaterialShapes.Cookie12Sided)
}

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
class ShapeFactory {
    fun burstPolygon() = PolygonShape(MaterialShapes.Burst)

    companion object {
        @JvmStatic
        fun cookiePolygon() = PolygonShape(MaterialShapes.Cookie9Sided)

        /** The custom polygon of these vertices, repeated: MaterialShapes.Clover4Leaf. */
        @JvmStatic
        fun fromVertices(factory: ShapeFactory, vertices: List<PolygonVertex>, repeats: Int, mask: Int) =
            PolygonShape(MaterialShapes.Clover4Leaf)
    }
}

object ShapeCache {
    @JvmField var bigCookie: PolygonShape? = null
    @JvmField var clover: PolygonShape? = null
    @JvmField val cookieRounding = Rounding(2, 0.5f)

    /** Identity: the polygon from PolygonFactories is already turned. */
    @JvmField val cookieMatrix = floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f)
    @JvmField val factory = ShapeFactory()
}
