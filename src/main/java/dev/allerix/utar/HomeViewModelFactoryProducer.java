/*
 * Supplies the activity's default view-model factory to MainActivity's HomeViewModel delegate;
 * each invoke asks the activity again, so nothing is cached here.
 */
package dev.allerix.utar;

import unnamed.ComponentActivity;
import unnamed.ScreenState;
import unnamed.ViewModelProviderFactory;

public final class HomeViewModelFactoryProducer implements ScreenState {
   final ComponentActivity activity;

   public HomeViewModelFactoryProducer(ComponentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final ViewModelProviderFactory invoke() {
      return this.activity.getDefaultViewModelProviderFactory();
   }
}
