/*
 * Supplies the activity's default view-model factory to MainActivity's HomeViewModel delegate;
 * each invoke asks the activity again, so nothing is cached here.
 */
package dev.allerix.utar;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public final class MainActivity$special$$inlined$viewModels$default$1 implements Function0<ViewModelProvider.Factory> {
   final ComponentActivity activity;

   public MainActivity$special$$inlined$viewModels$default$1(ComponentActivity $receiver) {
      this.activity = $receiver;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
      return factory;
   }
}
