/*
 * Keeps two static composable lambdas for screens, each a SwitchLambda (built with 7 and 8)
 * wrapped under an integer key and returned by a getter named after that key. The public
 * emptyContent and placeholderIcon forward to private bodies: one emits nothing, and the other
 * draws the default icon at size 16.
 */
package dev.allerix.utar.ui.compiled;

import kotlin.Unit;

import unnamed.ComposableFunction2;
import unnamed.ComposableLambdaImpl;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.DefaultIcons;
import unnamed.ModifierCompanion;
import unnamed.PainterComposable;
import unnamed.Sizing;

public final class ComposableSingletons$ScreensKt {
   public static final ComposableSingletons$ScreensKt INSTANCE = new ComposableSingletons$ScreensKt();
   private static ComposableFunction2 emptyContentLambda;
   private static ComposableFunction2 placeholderIconLambda;

   public static Unit emptyContent(Composer $composer, int changed) {
      return emptyContentBody($composer, changed);
   }

   public static Unit placeholderIcon(Composer $composer, int changed) {
      return placeholderIconBody($composer, changed);
   }

   static {
      SwitchLambda emptyContent = new SwitchLambda(7);
      emptyContentLambda = new ComposableLambdaImpl(-1673340767, false, emptyContent);
      SwitchLambda placeholderIcon = new SwitchLambda(8);
      placeholderIconLambda = new ComposableLambdaImpl(1059405496, false, placeholderIcon);
   }

   public final ComposableFunction2 getLambda$_1673340767$app() {
      return emptyContentLambda;
   }

   public final ComposableFunction2 getLambda$1059405496$app() {
      return placeholderIconLambda;
   }

   private static final Unit placeholderIconBody(Composer $composer, int $changed) {
      // With $changed 2 the icon is skipped; a value with bit 1 set or bit 2 clear makes it draw.
      boolean shouldRun = ($changed & 3) != 2;
      ComposerImpl composer = (ComposerImpl)$composer;
      if (composer.shouldExecute($changed & 1, shouldRun)) {
         PainterComposable.Icon(DefaultIcons.defaultIcon(), null, Sizing.size(ModifierCompanion.INSTANCE, 16.0F), 0L, composer, 48, 8);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit emptyContentBody(Composer $composer, int $changed) {
      boolean shouldRun = ($changed & 3) != 2;
      ComposerImpl composer = (ComposerImpl)$composer;
      // Nothing is emitted in either branch, so the only work is letting the composer skip the
      // group when the change bits allow it; Unit is returned either way.
      if (!composer.shouldExecute($changed & 1, shouldRun)) {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
