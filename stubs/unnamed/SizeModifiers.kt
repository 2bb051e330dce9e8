/* Stand-in for a merged holder of androidx Compose foundation-layout modifiers: height, size (squareSize too), fillMaxWidth(), fillMaxHeight() and fillMaxSize(). */
package unnamed

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

object SizeModifiers {
    @JvmField
    val fillMaxWidth: qv = qv(androidx.compose.ui.Modifier.fillMaxWidth())

    @JvmField
    val fillMaxHeight: xi0 = ui0(androidx.compose.ui.Modifier.fillMaxHeight())

    @JvmField
    val fillMaxSize: xi0 = ui0(androidx.compose.ui.Modifier.fillMaxSize())

    @JvmStatic
    fun height(modifier: ModifierChain?, height: Float): ModifierChain = ui0(ui0.real(modifier).height(height.dp))

    @JvmStatic
    fun size(modifier: ModifierChain?, size: Float): ModifierChain = ui0(ui0.real(modifier).size(size.dp))

    @JvmStatic
    fun squareSize(modifier: ModifierChain?, size: Float): ModifierChain = size(modifier, size)
}
