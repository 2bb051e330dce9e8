/* Stand-in for a merged holder of androidx Compose ui values: the ComposeUiNode setters and three alignments. */
package unnamed;

import androidx.compose.ui.Alignment;

public final class ComposeNodeKeys {
    public static final NodeSetter setMeasurePolicy = new NodeSetter(u2.D);
    public static final NodeSetter setLocalMap = new NodeSetter(u2.C);
    public static final NodeSetter setKeyHash = new NodeSetter(u2.E);
    public static final NodeSetter setModifier = new NodeSetter(u2.B);
    public static final Alignment center = Alignment.Companion.getCenter();
    public static final Alignment.Horizontal start = Alignment.Companion.getStart();
    public static final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();

    private ComposeNodeKeys() {}
}
