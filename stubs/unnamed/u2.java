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

    private u2() {}
}
