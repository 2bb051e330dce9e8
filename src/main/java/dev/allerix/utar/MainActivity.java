/*
 * Hosts the app's single Compose screen. onCreate makes the window immersive, runs the integrity
 * check and sets a composition that nests a theme, then a background surface, then either the
 * check's message as text or the home screen. The HomeViewModel comes from a lazy view-model
 * delegate and is told to refresh its scene on every resume. Immersive mode is applied again on
 * resume and whenever the window regains focus, so the bars are hidden again after the activity
 * comes back to the front.
 */
package dev.allerix.utar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelLazy;

import dev.allerix.utar.runtime.AppIntegrity;
import dev.allerix.utar.ui.HomeScreenKt;
import dev.allerix.utar.ui.HomeViewModel;
import dev.allerix.utar.ui.ThemeKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import unnamed.ComposableLambdaImpl;
import unnamed.ComposableLambdas;
import unnamed.ComposeView;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.CompositionLocalKey;
import unnamed.LayoutParamsConstants;
import unnamed.SizeModifiers;
import unnamed.StateFactories;
import unnamed.SurfaceHelper;
import unnamed.TextComposable;
import unnamed.ThemeLocals;
import unnamed.ThemeTokens;
import unnamed.VectorPainters;
import unnamed.XmlAttrs;

public final class MainActivity extends ComponentActivity {
   /**
    * Built on first getValue from three producers: the activity's ViewModelStore, its default
    * factory, and creation extras. The extras fall back to the activity's defaults because the
    * extras producer passed here is null.
    */
   private final Lazy homeViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(HomeViewModel.class), new HomeViewModelStoreProducer(this), new HomeViewModelFactoryProducer(this), new HomeViewModelExtrasProducer(null, this));
   public static final int $stable = 8;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ImmersiveMode.INSTANCE.apply(this);
      // A non-null message replaces the home screen in the innermost composable; null lets the
      // normal UI compose.
      String integrityMessage = AppIntegrity.INSTANCE.validate(this);
      ContentLambda rootContent = new ContentLambda(integrityMessage, this, 0);
      ComposableLambdaImpl content = new ComposableLambdaImpl(744537926, true, rootContent);
      View decorView = this.getWindow().getDecorView();
      ViewGroup contentRoot = decorView.findViewById(android.R.id.content);
      View existingComposeView = contentRoot.getChildAt(0);
      ComposeView found;
      // If the content view already holds a ComposeView, only its content is swapped, so no second
      // view is stacked on top.
      if (existingComposeView instanceof ComposeView) {
         found = (ComposeView)existingComposeView;
      } else {
         found = null;
      }

      if (found != null) {
         found.setParentCompositionContext(null);
         found.setContent(content);
      } else {
         ComposeView composeView = new ComposeView(this);
         composeView.setParentCompositionContext(null);
         composeView.setContent(content);
         // Register this activity as owner on the decor view where none is set yet.
         if (XmlAttrs.findOwner(decorView) == null) {
            decorView.setTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner, this);
         }

         if (StateFactories.findOwner(decorView) == null) {
            decorView.setTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, this);
         }

         if (VectorPainters.findOwner(decorView) == null) {
            decorView.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, this);
         }

         // Added to the window last, after its content and the owner tags are in place.
         this.setContentView(composeView, LayoutParamsConstants.DEFAULT_PARAMS);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // onResume also follows the first onCreate, so this call may be the one that creates the
      // view model through the delegate if composition has not done so already.
      this.getHomeViewModel().refreshScene();
      ImmersiveMode.INSTANCE.apply(this);
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      // Losing focus leaves the window alone; only regaining focus re-applies the settings.
      if (hasFocus) {
         ImmersiveMode.INSTANCE.apply(this);
      }

   }

   private final HomeViewModel getHomeViewModel() {
      return (HomeViewModel)this.homeViewModel$delegate.getValue();
   }

   /**
    * This method and the next two public static methods only forward to the private composable
    * lambdas below and add no logic of their own.
    */
   public static Unit themedRoot(String integrityMessage, MainActivity activity, Composer $composer, int $changed) {
      return themedRootContent(integrityMessage, activity, $composer, $changed);
   }

   public static Unit homeOrSplash(String integrityMessage, MainActivity activity, Composer $composer, int $changed) {
      return homeOrSplashContent(integrityMessage, activity, $composer, $changed);
   }

   public static Unit backgroundSurface(String integrityMessage, MainActivity activity, Composer $composer, int $changed) {
      return backgroundSurfaceContent(integrityMessage, activity, $composer, $changed);
   }

   private static final Unit themedRootContent(String integrityMessage, MainActivity activity, Composer $composer, int $changed) {
      // The low two bits of $changed equal to 2 mark unchanged input. Both values go to N, whose
      // result decides between composing the body and skipping to the group end. Example: $changed
      // 6 gives 6 & 3 = 2, so parametersChanged is false; $changed 1 gives true.
      boolean parametersChanged = ($changed & 3) != 2;
      int flags = $changed & 1;
      ComposerImpl composer = (ComposerImpl)$composer;
      if (composer.N(flags, parametersChanged)) {
         ThemeKt.UtarTheme(ComposableLambdas.rememberLambda(1770630324, new ContentLambda(integrityMessage, activity, 1), composer), composer, 6);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit backgroundSurfaceContent(String integrityMessage, MainActivity activity, Composer $composer, int $changed) {
      boolean parametersChanged = ($changed & 3) != 2;
      int flags = $changed & 1;
      ComposerImpl composer = (ComposerImpl)$composer;
      if (composer.N(flags, parametersChanged)) {
         // The background colour is read from the ThemeTokens that ThemeLocals.LocalTheme yields
         // at this point in the composition.
         SurfaceHelper.Surface(SizeModifiers.fillMaxSize, null, ((ThemeTokens)composer.consume(ThemeLocals.LocalTheme)).colors.background, 0L, 0.0F, ComposableLambdas.rememberLambda(-2145154439, new ContentLambda(integrityMessage, activity, 2), composer), composer, 12582918, 122);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit homeOrSplashContent(String integrityMessage, MainActivity activity, Composer $composer, int $changed) {
      boolean parametersChanged = ($changed & 3) != 2;
      int flags = $changed & 1;
      ComposerImpl composer = (ComposerImpl)$composer;
      if (composer.N(flags, parametersChanged)) {
         // Each branch opens its own group with W and a distinct key and closes it with p(false),
         // so the two branches never share a group.
         if (integrityMessage != null) {
            composer.W(-1477436938);
            CompositionLocalKey themeLocal = ThemeLocals.LocalTheme;
            TextComposable.Text(integrityMessage, null, ((ThemeTokens)composer.consume(themeLocal)).colors.onBackground, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeTokens)composer.consume(themeLocal)).typography.body, composer, 0, 0, 131066);
            composer.p(false);
         } else {
            composer.W(-1477164076);
            HomeScreenKt.HomeScreen(activity.getHomeViewModel(), composer, 0, 0);
            composer.p(false);
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
