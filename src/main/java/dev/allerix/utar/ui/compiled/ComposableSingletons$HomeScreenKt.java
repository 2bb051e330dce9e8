/*
 * Keeps two static composable lambdas for the home screen, built once in the static initializer
 * and exposed through getters named after their integer keys: one wraps a SwitchLambda built with
 * 2, the other a TitledLambda. The public aboutLabel and titledLabel forward to private bodies.
 * The first draws the info icon with the description "About UTAR", and the second draws a
 * caller-supplied label styled from the current app theme.
 */
package dev.allerix.utar.ui.compiled;

import kotlin.Unit;

import unnamed.AppIcons;
import unnamed.AppTheme;
import unnamed.AppThemeLocals;
import unnamed.ComposableFunction2;
import unnamed.ComposableFunction4;
import unnamed.ComposableLambdaImpl;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.CompositionLocal;
import unnamed.LayoutScope;
import unnamed.PainterComposable;
import unnamed.TextAlignValue;
import unnamed.TextComposable;
import unnamed.TextStyle;

public final class ComposableSingletons$HomeScreenKt {
   public static final ComposableSingletons$HomeScreenKt INSTANCE = new ComposableSingletons$HomeScreenKt();
   private static ComposableFunction2 aboutLabelLambda;
   private static ComposableFunction4 titledLabelLambda;

   public static Unit aboutLabel(Composer $composer, int changed) {
      return aboutLabelBody($composer, changed);
   }

   public static Unit titledLabel(LayoutScope scope, String label, Composer composer, int changed) {
      return titledLabelBody(scope, label, composer, changed);
   }

   static {
      SwitchLambda aboutLabel = new SwitchLambda(2);
      aboutLabelLambda = new ComposableLambdaImpl(1661954713, false, aboutLabel);
      TitledLambda titledLabel = new TitledLambda();
      titledLabelLambda = new ComposableLambdaImpl(169953282, false, titledLabel);
   }

   public final ComposableFunction2 getLambda$1661954713$app() {
      return aboutLabelLambda;
   }

   public final ComposableFunction4 getLambda$169953282$app() {
      return titledLabelLambda;
   }

   private static final Unit aboutLabelBody(Composer $composer, int $changed) {
      // 3 is 2|1, so with $changed 2 the icon is skipped, while any value with bit 1 set or bit 2
      // clear draws it.
      boolean shouldRun = ($changed & 3) != 2;
      ComposerImpl composer = (ComposerImpl)$composer;
      if (composer.shouldExecute($changed & 1, shouldRun)) {
         PainterComposable.Icon(AppIcons.getInfo(), "About UTAR", null, 0L, composer, 48, 12);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   private static final Unit titledLabelBody(LayoutScope $receiver, String $label, Composer $composer, int $changed) {
      // There is no skip check here, so the label is emitted on every call. The theme local is
      // consumed twice, once for the typography style and once for the onSurface color.
      CompositionLocal localTheme = AppThemeLocals.localAppTheme;
      ComposerImpl composer = (ComposerImpl)$composer;
      TextStyle style = ((AppTheme)composer.consume(localTheme)).typography.textStyle;
      // $changed >> 3 & 14 moves bits 16, 32 and 64 of $changed down to 2, 4 and 8 for Text's
      // flags, and every other caller bit is dropped.
      TextComposable.Text($label, null, ((AppTheme)composer.consume(localTheme)).colors.onSurface, 0L, null, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, style, $composer, $changed >> 3 & 14, 0, 130042);
      return Unit.INSTANCE;
   }
}
