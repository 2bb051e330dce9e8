/*
 * Draws a 22-unit menu icon tinted with the color passed as the lambda's receiver, building the
 * vector image on first use and reusing it from a shared static afterwards. The generic invoke
 * unboxes its three arguments and delegates to invoke_ek8zF_U, which records whether the color
 * changed, decides whether to run, and then either emits the Icon or tells the composer to skip
 * the group.
 */
package dev.allerix.utar.ui.compiled;

import java.util.ArrayList;

import kotlin.Unit;

import unnamed.ColorDefaults;
import unnamed.ComposableFunction;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ImageVector;
import unnamed.ImageVectorBuilder;
import unnamed.ModifierCompanion;
import unnamed.PainterComposable;
import unnamed.PathBuilder;
import unnamed.Sizing;
import unnamed.SolidBrush;
import unnamed.VectorDefaults;
import unnamed.XmlAttrs;

final class ComposableSingletons$GameOverlayKt$1 implements ComposableFunction {
   public static final ComposableSingletons$GameOverlayKt$1 INSTANCE = new ComposableSingletons$GameOverlayKt$1();

   public ComposableSingletons$GameOverlayKt$1() {
   }

   @Override
   public Object invoke(Object p1, Object p2, Object p3) {
      this.invoke_ek8zF_U(((ColorDefaults)p1).value, (Composer)p2, ((Number)p3).intValue());
      return Unit.INSTANCE;
   }

   public final void invoke_ek8zF_U(long $this$_anonymous_, Composer $composer, int $changed) {
      // The composer is asked about the color only when the caller left both bits of the 6 mask
      // clear; it then sets 4 if the color changed, else 2.
      if (($changed & 6) == 0) {
         $changed |= ((ComposerImpl)$composer).changed($this$_anonymous_) ? 4 : 2;
      }

      // 19 is 16|2|1, so running is skipped only when bits 16 and 2 are set and bit 1 is clear:
      // $changed 18 yields false, while 20 or 19 yields true.
      boolean shouldRun = ($changed & 19) != 18;
      ComposerImpl composer = (ComposerImpl)$composer;
      if (composer.shouldExecute($changed & 1, shouldRun)) {
         ImageVector icon = XmlAttrs.cachedIcon;
         // Build the Filled.Menu icon once and cache it for later compositions.
         if (icon == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Menu", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = VectorDefaults.defaultFillType;
            SolidBrush fill = new SolidBrush(ColorDefaults.iconColor);
            // Each of the three subpaths traces a closed 18-by-2 rectangle from x 3 to 21; the
            // first goes (3,18) to (21,18) to (21,16) to (3,16), spanning y 16 to 18, the next
            // spans y 11 to 13 and the last y 6 to 8.
            PathBuilder path = new PathBuilder(17);
            path.moveTo(3.0F, 18.0F);
            path.horizontalLineToRelative(18.0F);
            path.verticalLineToRelative(-2.0F);
            path.lineTo(3.0F, 16.0F);
            path.verticalLineToRelative(2.0F);
            path.close();
            path.moveTo(3.0F, 13.0F);
            path.horizontalLineToRelative(18.0F);
            path.verticalLineToRelative(-2.0F);
            path.lineTo(3.0F, 11.0F);
            path.verticalLineToRelative(2.0F);
            path.close();
            path.moveTo(3.0F, 6.0F);
            path.verticalLineToRelative(2.0F);
            path.horizontalLineToRelative(18.0F);
            path.lineTo(21.0F, 6.0F);
            path.lineTo(3.0F, 6.0F);
            path.close();
            ImageVectorBuilder.addPath(builder, (ArrayList)path.nodes, fill);
            icon = builder.build();
            // The cache is written only after build, so later calls that find it non-null skip the
            // whole path construction.
            XmlAttrs.cachedIcon = icon;
         }

         // The color's change bits in $changed are shifted left nine places and masked by 7168,
         // then ORed with the fixed 432, to form Icon's flags argument.
         PainterComposable.Icon(icon, null, Sizing.size(ModifierCompanion.INSTANCE, 22.0F), $this$_anonymous_, composer, $changed << 9 & 7168 | 432, 0);
      } else {
         composer.skipToGroupEnd();
      }

   }
}
