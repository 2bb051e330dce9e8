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
import kotlin.jvm.functions.Function4;

public class ComposableLambdaImpl implements ComposableContent, ComposableBlock, TriFunction, ComposableFunction, ComposableFunction2,
        ComposableFunction4, Function4<Object, Object, Object, Object, Object> {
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

    @Override
    public Object invoke(Object scope, Object value, Object composer, Object changed) {
        return real.invoke(scope, value, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    /** A receiver handed over by real code, in the form the app's block casts it to. */
    static Object receiver(Object scope) {
        return scope instanceof androidx.compose.ui.graphics.Color ? new ColorDefaults(ComposeCalls.colorValue(scope)) : new ReceiverScope(scope);
    }

    /** The app's block as the real runtime calls it: the composer and the receiver scope are wrapped. */
    @SuppressWarnings("unchecked")
    static final class AppBlock implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>,
            Function4<Object, Object, Object, Object, Object>, kotlin.jvm.internal.FunctionBase<Object> {
        private final Object block;

        AppBlock(Object block) {
            this.block = block;
        }

        /** The arity Kotlin's function-type casts check: that of the app's block. */
        @Override
        public int getArity() {
            return block instanceof Function2 ? 2 : block instanceof Function3 ? 3 : 4;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            return ((Function2<Object, Object, Object>) block).invoke(ComposerEngine.of(composer), changed);
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            return ((Function3<Object, Object, Object, Object>) block).invoke(receiver(scope), ComposerEngine.of(composer), changed);
        }

        @Override
        public Object invoke(Object scope, Object value, Object composer, Object changed) {
            return ((Function4<Object, Object, Object, Object, Object>) block).invoke(receiver(scope), value, ComposerEngine.of(composer),
                    changed);
        }
    }
}
