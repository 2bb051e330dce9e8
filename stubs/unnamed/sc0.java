/* Stand-in for a renamed androidx Compose ui value (ComposeUiNode.Constructor, R8's name). */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function0;

public final class sc0 {
    public static final Function0<ComposeUiNode> T = ComposeUiNode.Companion.getConstructor();

    private sc0() {}
}
