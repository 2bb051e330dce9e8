/* Stand-in for a renamed androidx lifecycle class (ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)): hands on to the real one. */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ViewModelLazy implements LazyDelegate {
    private final androidx.lifecycle.ViewModelLazy real;

    public ViewModelLazy(KClass viewModelClass, ScreenState storeProducer, ScreenState factoryProducer, ScreenState extrasProducer) {
        real = new androidx.lifecycle.ViewModelLazy(viewModelClass, (Function0) storeProducer, (Function0) factoryProducer,
                (Function0) extrasProducer);
    }

    @Override
    public Object getValue() {
        return real.getValue();
    }
}
