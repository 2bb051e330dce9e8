/* Stand-in for a renamed androidx lifecycle type (ViewModelProvider.Factory): hands on to the real factory. */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.reflect.KClass;

public final class ViewModelProviderFactory implements ViewModelProvider.Factory {
    private final ViewModelProvider.Factory real;

    ViewModelProviderFactory(ViewModelProvider.Factory real) {
        this.real = real;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return real.create(modelClass);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        return real.create(modelClass, extras);
    }

    @Override
    public <T extends ViewModel> T create(KClass<T> modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        return real.create(modelClass, extras);
    }
}
