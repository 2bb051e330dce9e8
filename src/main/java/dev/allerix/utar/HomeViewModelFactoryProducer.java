/*
 * Supplies the activity's default view-model factory to MainActivity's HomeViewModel delegate;
 * each invoke asks the activity again, so nothing is cached here.
 */
package dev.allerix.utar;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

public final class HomeViewModelFactoryProducer implements Function0<ViewModelProvider.Factory> {
   final ComponentActivity activity;

   public HomeViewModelFactoryProducer(ComponentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final ViewModelProvider.Factory invoke() {
      return this.activity.getDefaultViewModelProviderFactory();
   }
}
