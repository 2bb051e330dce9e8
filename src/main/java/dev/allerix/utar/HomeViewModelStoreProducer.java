/*
 * Supplies the activity's ViewModelStore to MainActivity's HomeViewModel delegate, so the view
 * model is kept in that store; invoke reads the store afresh on each call.
 */
package dev.allerix.utar;

import unnamed.ComponentActivity;
import unnamed.ScreenState;
import androidx.lifecycle.ViewModelStore;

public final class HomeViewModelStoreProducer implements ScreenState {
    final ComponentActivity activity;

    public HomeViewModelStoreProducer(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.activity.getViewModelStore();
    }
}
