/* Stand-in for a renamed androidx Compose ui value (ComposeUiNode.Constructor). */
package unnamed;

public final class NodeConstructors {
    public static final NodeFactory layoutNode = new NodeFactory(sc0.T);

    private NodeConstructors() {}
}
