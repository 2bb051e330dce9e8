/*
 * Supplies the activity's default view-model factory to MainActivity's HomeViewModel delegate;
 * each invoke asks the activity again, so nothing is cached here.
 */
package dev.allerix.utar;

import unnamed.ComponentActivity;
import unnamed.ScreenState;
import unnamed.ViewModelProviderFactory;

public final class MainActivity$special$$inlined$viewModels$default$1 implements ScreenState {
   final ComponentActivity activity;

   public MainActivity$special$$inlined$viewModels$default$1(ComponentActivity $receiver) {
      this.activity = $receiver;
   }

   @Override
   public final ViewModelProviderFactory invoke() {
      ViewModelProviderFactory factory = this.activity.getDefaultViewModelProviderFactory();
      return factory;
   }
}
