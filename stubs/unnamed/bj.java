/* Stand-in for a renamed androidx Compose ui value (ComposeUiNode.Companion, R8's name; only null-checked). */
package unnamed;

public final class bj {
    public static final Object c = androidx.compose.ui.node.ComposeUiNode.Companion;

    private bj() {}
}
