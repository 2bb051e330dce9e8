/*
 * Supplies the activity's ViewModelStore to MainActivity's HomeViewModel delegate, so the view
 * model is kept in that store; invoke reads the store afresh on each call.
 */
package dev.allerix.utar;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class HomeViewModelStoreProducer implements Function0<ViewModelStore> {
    final ComponentActivity activity;

    public HomeViewModelStoreProducer(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.activity.getViewModelStore();
    }
}
