/*
 * Holds the game overlay's four composable lambdas as static singletons, created once in the
 * static initializer and handed out through getters whose names carry each lambda's integer key.
 * Two wrap the menu-icon and single-character lambdas, and the other two wrap ScopedSwitchLambda
 * instances built with 3 and 4. The public static resetLayoutLabel and doneButton forward to
 * private bodies. After the usual skip check, one emits a text label and the other an icon
 * followed by a label.
 */
package dev.allerix.utar.ui.compiled;

import kotlin.Unit;

import unnamed.ColorDefaults;
import unnamed.ComposableFunction;
import unnamed.ComposableLambdaImpl;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.DefaultIcons;
import unnamed.ImageVector;
import unnamed.PainterComposable;
import unnamed.ScreenReceiver;
import unnamed.TextComposable;

public final class ComposableSingletons$GameOverlayKt {
   public static final ComposableSingletons$GameOverlayKt INSTANCE = new ComposableSingletons$GameOverlayKt();
   private static ComposableFunction menuIconLambda;
   private static ComposableFunction arrowTextLambda;
   private static ComposableFunction doneLambda;
   private static ComposableFunction resetLayoutLambda;

   public static Unit resetLayoutLabel(ScreenReceiver receiver, Composer composer, int changed) {
      return resetLayoutLabelBody(receiver, composer, changed);
   }

   public static Unit doneButton(ScreenReceiver receiver, Composer composer, int changed) {
      return doneButtonBody(receiver, composer, changed);
   }

   static {
      // The integer given to each ComposableLambdaImpl reappears in the name of the getter that
      // returns it. For example, -2106729714 belongs to menuIconLambda and is read through
      // getLambda$_2106729714$app, where an underscore stands for the minus sign.
      ComposableSingletons$GameOverlayKt$1 menuIcon = ComposableSingletons$GameOverlayKt$1.INSTANCE;
      menuIconLambda = new ComposableLambdaImpl(-2106729714, false, menuIcon);
      ComposableSingletons$GameOverlayKt$2 arrowText = ComposableSingletons$GameOverlayKt$2.INSTANCE;
      arrowTextLambda = new ComposableLambdaImpl(-837282413, false, arrowText);
      // ScopedSwitchLambda is built with 3 here and with 4 below, and each instance gets its own
      // wrapper and key.
      ScopedSwitchLambda done = new ScopedSwitchLambda(3);
      doneLambda = new ComposableLambdaImpl(-1473696195, false, done);
      ScopedSwitchLambda resetLayout = new ScopedSwitchLambda(4);
      resetLayoutLambda = new ComposableLambdaImpl(1852279910, false, resetLayout);
   }

   public final ComposableFunction getLambda$_1473696195$app() {
      return doneLambda;
   }

   public final ComposableFunction getLambda$_2106729714$app() {
      return menuIconLambda;
   }

   public final ComposableFunction getLambda$_837282413$app() {
      return arrowTextLambda;
   }

   public final ComposableFunction getLambda$1852279910$app() {
      return resetLayoutLambda;
   }

   private static final Unit resetLayoutLabelBody(ScreenReceiver $receiver, Composer $composer, int $changed) {
      // 17 is 16|1, so with $changed 16 the label is skipped, while 17 or 0 draws it.
      boolean shouldRun = ($changed & 17) != 16;
      ComposerImpl composer = (ComposerImpl)$composer;
      if (composer.shouldExecute($changed & 1, shouldRun)) {
         TextComposable.Text("Reset layout", null, ColorDefaults.Unspecified, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit doneButtonBody(ScreenReceiver $receiver, Composer $composer, int $changed) {
      boolean shouldRun = ($changed & 17) != 16;
      ComposerImpl composer = (ComposerImpl)$composer;
      if (composer.shouldExecute($changed & 1, shouldRun)) {
         // Icon and label both take ColorDefaults.Unspecified and fixed flag constants, so neither
         // depends on $changed beyond the skip check.
         ImageVector icon = DefaultIcons.defaultIcon();
         long color = ColorDefaults.Unspecified;
         PainterComposable.Icon(icon, null, null, color, composer, 3120, 4);
         TextComposable.Text("Done", null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 390, 0, 262138);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
