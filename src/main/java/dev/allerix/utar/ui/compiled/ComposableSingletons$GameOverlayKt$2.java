/*
 * Renders a single-character text at font size 18 in the color passed as the receiver; invoke
 * unboxes the arguments and delegates to invoke_ek8zF_U, which uses the same change check and skip
 * path as the menu-icon lambda.
 */
package dev.allerix.utar.ui.compiled;

import kotlin.Unit;

import unnamed.ColorDefaults;
import unnamed.ComposableFunction;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.FontWeights;
import unnamed.TextComposable;
import unnamed.VectorPainters;

final class ComposableSingletons$GameOverlayKt$2 implements ComposableFunction {
   public static final ComposableSingletons$GameOverlayKt$2 INSTANCE = new ComposableSingletons$GameOverlayKt$2();

   public ComposableSingletons$GameOverlayKt$2() {
   }

   @Override
   public Object invoke(Object p1, Object p2, Object p3) {
      this.invoke_ek8zF_U(((ColorDefaults)p1).value, (Composer)p2, ((Number)p3).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke_ek8zF_U(long $this$_anonymous_, Composer $composer, int $changed) {
      if (($changed & 6) == 0) {
         $changed |= ((ComposerImpl)$composer).changed($this$_anonymous_) ? 4 : 2;
      }

      boolean shouldRun = ($changed & 19) != 18;
      ComposerImpl composer = (ComposerImpl)$composer;
      if (composer.shouldExecute($changed & 1, shouldRun)) {
         // Shifting $changed left six places and masking by 896 moves the color's change bits into
         // Text's flags, alongside the fixed 1597446 bits.
         TextComposable.Text("\u2194", null, $this$_anonymous_, VectorPainters.dp(18), FontWeights.defaultWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, $changed << 6 & 896 | 1597446, 0, 262058);
      } else {
         composer.skipToGroupEnd();
      }

   }
}
