/*
 * Stand-in for a merged holder of androidx Compose ui values (R8's name): the ComposeUiNode setters
 * an inlined Layout uses (B = SetModifier, C = SetResolvedCompositionLocals, D = SetMeasurePolicy,
 * E = SetCompositeKeyHash) and r = Alignment.Start.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function2;

public final class u2 {
    public static final Function2<?, ?, ?> B = ComposeUiNode.Companion.getSetModifier();
    public static final Function2<?, ?, ?> C = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<?, ?, ?> D = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<?, ?, ?> E = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Alignment.Horizontal r = Alignment.Companion.getStart();

    /** HomeAndInfoParts.kt's BoxScope (x, BoxScopeInstance) and alignments: f = TopStart, h = TopEnd, j = Center, n = BottomEnd, p = CenterVertically. */
    public static final u2 x = new u2();
    public static final Alignment f = Alignment.Companion.getTopStart();
    public static final Alignment h = Alignment.Companion.getTopEnd();
    public static final Alignment j = Alignment.Companion.getCenter();
    public static final Alignment n = Alignment.Companion.getBottomEnd();
    public static final Alignment.Vertical p = Alignment.Companion.getCenterVertically();

    private u2() {}

    /** Modifier.matchParentSize(). */
    public xi0 h() {
        return new ui0(androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.matchParentSize(androidx.compose.ui.Modifier.Companion));
    }

    /** Modifier.align(alignment). */
    public xi0 g(xi0 modifier, Alignment alignment) {
        return new ui0(androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.align(ui0.real(modifier), alignment));
    }
}
