/* Stand-in for a renamed androidx Compose ui type (the layout-node factory, () -> ComposeUiNode): hands on to the real one. */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NodeFactory implements Function0<Object> {
    private final Function0<?> real;

    NodeFactory(Function0<?> real) {
        this.real = real;
    }

    @Override
    public Object invoke() {
        return real.invoke();
    }
}
