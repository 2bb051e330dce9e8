/*
 * Supplies the activity's ViewModelStore to MainActivity's HomeViewModel delegate, so the view
 * model is kept in that store; invoke reads the store afresh on each call.
 */
package dev.allerix.utar;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public final class MainActivity$special$$inlined$viewModels$default$2 implements Function0<ViewModelStore> {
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
