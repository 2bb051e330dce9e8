/* Stand-in for a renamed androidx Compose foundation function and class (RoundedCornerShape(size), a ClipShape). */
package unnamed

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

class RoundedShape(real: Shape) : ClipShape(real) {
    constructor(size: Float) : this(RoundedCornerShape(size.dp))
    /** RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart) (a01 in HomeAndInfoParts.kt). */
    constructor(topStart: CornerSize, topEnd: CornerSize, bottomEnd: CornerSize, bottomStart: CornerSize) :
        this(RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart))
}

object CornerShapes {
    @JvmStatic
    fun rounded(size: Float) = RoundedShape(size)

    /** The same (c01.a in HomeAndInfoParts.kt). */
    fun a(size: Float) = RoundedShape(size)
}
