/*
 * Stand-in for a renamed androidx Compose runtime class (RecomposeScopeImpl as a ScopeUpdateScope).
 * The one implementation of the restart-scope names: it registers a real update block at once, and
 * that block runs whichever of the fields d, updateBlock or block the code wrote, with the real
 * composer wrapped.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class rw0 extends RecomposeScope {
    public Function2<Object, Object, Object> d;
    private final ScopeUpdateScope scope;

    rw0(ScopeUpdateScope scope) {
        this.scope = scope;
        scope.updateScope((composer, changed) -> {
            Function2<Object, Object, Object> run = d != null ? d : updateBlock != null ? updateBlock : block;
            if (run != null) {
                run.invoke(ComposerEngine.of(composer), changed);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void updateScope(Function2<? super androidx.compose.runtime.Composer, ? super Integer, Unit> block) {
        scope.updateScope(block);
    }
}
