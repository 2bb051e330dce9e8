/* Stand-in for a renamed androidx Compose ui type (a ComposeUiNode setter, ComposeUiNode.(T) -> Unit): holds the real one. */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class NodeSetter {
    final Function2<?, ?, ?> real;

    NodeSetter(Function2<?, ?, ?> real) {
        this.real = real;
    }
}
