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

public class ComposableLambdaImpl implements ComposableContent {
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

    /** The app's block as the real runtime calls it: the composer argument is wrapped. */
    @SuppressWarnings("unchecked")
    static final class AppBlock implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object> {
        private final Object block;

        AppBlock(Object block) {
            this.block = block;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            return ((Function2<Object, Object, Object>) block).invoke(ComposerEngine.of(composer), changed);
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            return ((Function3<Object, Object, Object, Object>) block).invoke(scope, ComposerEngine.of(composer), changed);
        }
    }
}
