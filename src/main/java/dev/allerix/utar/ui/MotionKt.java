/*
 * Draws a progress indicator sized to a square of the given size, with parameters defaulted from
 * the $default bitmask and the current app theme. It opens a restart group, merges caller change
 * flags with its own comparisons into $dirty, resolves defaults inside a defaults group, and draws
 * unless everything is unchanged. On close it registers a block that calls
 * restartExpressiveLoader, which reenters this function with the captured values.
 */
package dev.allerix.utar.ui;

import kotlin.Unit;

import unnamed.AppTheme;
import unnamed.AppThemeLocals;
import unnamed.ColorMath;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.RecomposeScope;
import unnamed.Sizing;
import unnamed.StateFactories;

public final class MotionKt {
   public static final void ExpressiveLoader_jc59mvY(Modifier modifier, float size, long progressColor, long trackColor, Composer $composer, int $changed, int $default) {
      int $dirty = $changed;
      ComposerImpl composer = (ComposerImpl)$composer;
      composer.startRestartGroup(1818654380);
      // $default bits 1, 2, 4 and 8 mark modifier, size, progressColor and trackColor as omitted.
      // An omitted modifier or size sets its whole field (6 or 48) instead of being compared.
      if (($default & 1) != 0) {
         $dirty = $changed | 6;
      } else if (($changed & 6) == 0) {
         $dirty |= composer.changed(modifier) ? 4 : 2;
      }

      if (($default & 2) != 0) {
         $dirty |= 48;
      } else if (($changed & 48) == 0) {
         $dirty |= composer.changed(size) ? 32 : 16;
      }

      if (($changed & 384) == 0) {
         // An omitted color gets 128, the low bit of its field, and is never compared, because &&
         // short-circuits on the $default test.
         $dirty |= (($default & 4) == 0 && composer.changed(progressColor) ? 256 : 128);
      }

      if (($changed & 3072) == 0) {
         $dirty |= (($default & 8) == 0 && composer.changed(trackColor) ? 2048 : 1024);
      }

      // 1171 is 1024|128|16|2|1, so drawing is skipped only when all four low field bits are set
      // and bit 1 is clear, as with $dirty 1170.
      if (composer.shouldExecute($dirty & 1, ($dirty & 1171) != 1170)) {
         composer.startDefaults();
         // With bit 1 set and valid defaults, the earlier defaults stay and the arguments are used
         // as passed. The defaulted color fields are still cleared: -897 is ~896, covering bits
         // 128 to 512, and -7169 is ~7168, covering bits 1024 to 4096.
         if (($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
            composer.skipToGroupEnd();
            if (($default & 4) != 0) {
               $dirty &= -897;
            }

            if (($default & 8) != 0) {
               $dirty &= -7169;
            }
         } else {
            if (($default & 1) != 0) {
               modifier = ModifierCompanion.INSTANCE;
            }

            if (($default & 2) != 0) {
               size = 96.0F;
            }

            if (($default & 4) != 0) {
               // A color read from the theme clears its $dirty field, because no caller comparison
               // covers it.
               progressColor = ((AppTheme)composer.consume(AppThemeLocals.localAppTheme)).colors.secondary;
               $dirty &= -897;
            }

            if (($default & 8) != 0) {
               trackColor = ((AppTheme)composer.consume(AppThemeLocals.localAppTheme)).colors.primary;
               $dirty &= -7169;
            }
         }

         composer.endDefaults();
         // $dirty >> 3 & 1008 moves the color fields, bits 128 through 4096, down three places to
         // form progressIndicator's flags.
         ColorMath.progressIndicator(Sizing.size(modifier, size), progressColor, trackColor, null, null, composer, $dirty >> 3 & 1008);
      } else {
         composer.skipToGroupEnd();
      }

      RecomposeScope scope = composer.endRestartGroup();
      if (scope != null) {
         Modifier finalModifier = modifier;
         float finalSize = size;
         long finalProgressColor = progressColor;
         long finalTrackColor = trackColor;
         // The lambda captures the values after defaults were applied. A restart passes $changed
         // with bit 1 set, which takes the keep-defaults branch, so these values are reused rather
         // than recomputed.
         scope.updateBlock = (scopeComposer, force) -> restartExpressiveLoader(finalModifier, finalSize, finalProgressColor, finalTrackColor, $changed, $default, (Composer)scopeComposer, (Integer)force);
      }

   }

   private static final Unit ExpressiveLoader_jc59mvY$lambda$0(Modifier modifier, float size, long progressColor, long trackColor, int changed, int defaults, Composer composer, int force) {
      ExpressiveLoader_jc59mvY(modifier, size, progressColor, trackColor, composer, StateFactories.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   public static Unit restartExpressiveLoader(Modifier modifier, float size, long progressColor, long trackColor, int changed, int defaults, Composer composer, int force) {
      return ExpressiveLoader_jc59mvY$lambda$0(modifier, size, progressColor, trackColor, changed, defaults, composer, force);
   }
}
