/* Stand-in for a renamed androidx Compose ui value (ComposeUiNode.Companion; only null-checked). */
package unnamed;

public final class NodeFactories {
    public static final Object companion = bj.c;

    private NodeFactories() {}
}
