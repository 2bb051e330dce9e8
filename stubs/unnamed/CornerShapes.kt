/* Stand-in for a renamed androidx Compose foundation function and class (RoundedCornerShape(size), a ClipShape). */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

class RoundedShape(size: Float) : ClipShape(RoundedCornerShape(size.dp))

object CornerShapes {
    @JvmStatic
    fun rounded(size: Float) = RoundedShape(size)
}
