/*
 * Supplies the activity's ViewModelStore to MainActivity's HomeViewModel delegate, so the view
 * model is kept in that store; invoke reads the store afresh on each call.
 */
package dev.allerix.utar;

import unnamed.ComponentActivity;
import unnamed.ScreenState;
import androidx.lifecycle.ViewModelStore;

public final class MainActivity$special$$inlined$viewModels$default$2 implements ScreenState {
    final ComponentActivity activity;

    public MainActivity$special$$inlined$viewModels$default$2(ComponentActivity $receiver) {
        this.activity = $receiver;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        return store;
    }
}
