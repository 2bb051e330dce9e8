/* Stand-in for a merged holder of androidx Compose runtime helpers: mutableStateOf ("lazy"), updateChangedFlags, the view tree's ViewModelStoreOwner. */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class StateFactories {
    private StateFactories() {}

    public static Object findOwner(android.view.View view) {
        return androidx.lifecycle.ViewTreeViewModelStoreOwner.get(view);
    }

    public static int updateChangedFlags(int flags) {
        return androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** mutableFloatStateOf(value). */
    public static androidx.compose.runtime.MutableFloatState mutableFloatState(float value) {
        return androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(value);
    }

    /** mutableStateOf(value) with the default structural policy. */
    public static StateHolder lazy(Object value) {
        MutableState<Object> state = SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
        return new StateHolder() {
            @Override public Object getValue() { return state.getValue(); }

            @Override public void setValue(Object v) { state.setValue(v); }
        };
    }
}
