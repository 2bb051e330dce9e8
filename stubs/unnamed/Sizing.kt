/* Stand-in for a merged holder of androidx Compose foundation-layout modifiers: Modifier.size(dp). */
package unnamed

import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

object Sizing {
    @JvmStatic
    fun size(modifier: Modifier?, size: Float): Modifier = ui0(ui0.real(modifier).size(size.dp))
}
