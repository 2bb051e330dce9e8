/*
 * Stand-in for a renamed androidx Compose runtime class (internal.ComposableLambdaImpl). Holds a
 * real composable lambda built around the app's block; the real runtime calls the block with the
 * real composer, which is handed on wrapped as ComposerEngine.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class ComposableLambdaImpl implements ComposableContent, ComposableBlock, TriFunction {
    private final ComposableLambda real;

    public ComposableLambdaImpl(int key, boolean tracked, Object block) {
        this(ComposableLambdaKt.composableLambdaInstance(key, tracked, new AppBlock(block)));
    }

    ComposableLambdaImpl(ComposableLambda real) {
        this.real = real;
    }

    /** rememberComposableLambda(key, tracked = true, block). */
    static ComposableLambdaImpl remember(int key, Object block, androidx.compose.runtime.Composer composer) {
        return new ComposableLambdaImpl(ComposableLambdaKt.rememberComposableLambda(key, true, new AppBlock(block), composer, 0));
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return real.invoke((androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return real.invoke(scope, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    /** The app's block as the real runtime calls it: the composer and the receiver scope are wrapped. */
    @SuppressWarnings("unchecked")
    static final class AppBlock implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>,
            kotlin.jvm.internal.FunctionBase<Object> {
        private final Object block;

        AppBlock(Object block) {
            this.block = block;
        }

        /** The arity Kotlin's function-type casts check: that of the app's block. */
        @Override
        public int getArity() {
            return block instanceof Function2 ? 2 : 3;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            return ((Function2<Object, Object, Object>) block).invoke(ComposerEngine.of(composer), changed);
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            return ((Function3<Object, Object, Object, Object>) block).invoke(new ReceiverScope(scope), ComposerEngine.of(composer), changed);
        }
    }
}
