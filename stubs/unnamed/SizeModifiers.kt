/* Stand-in for a merged holder of androidx Compose foundation-layout modifiers: height, size (squareSize too) and fillMaxWidth(). */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

object SizeModifiers {
    @JvmField
    val fillMaxWidth: ModifierChain = ui0(androidx.compose.ui.Modifier.fillMaxWidth())

    @JvmStatic
    fun height(modifier: ModifierChain?, height: Float): ModifierChain = ui0(ui0.real(modifier).height(height.dp))

    @JvmStatic
    fun size(modifier: ModifierChain?, size: Float): ModifierChain = ui0(ui0.real(modifier).size(size.dp))

    @JvmStatic
    fun squareSize(modifier: ModifierChain?, size: Float): ModifierChain = size(modifier, size)
}
