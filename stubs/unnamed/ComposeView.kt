/*
 * Stand-in for a renamed androidx Compose ui class (ComposeView, which is final): an
 * AbstractComposeView that shows the composable lambda given to setContent.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

class ComposeView(context: Context) : AbstractComposeView(context) {
    private val content = mutableStateOf<ComposableLambdaImpl?>(null)

    fun setContent(content: ComposableLambdaImpl) {
        this.content.value = content
        if (isAttachedToWindow) createComposition()
    }

    @Composable
    override fun Content() {
        content.value?.invoke(currentComposer, 0)
    }
}
