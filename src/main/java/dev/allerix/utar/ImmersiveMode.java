/*
 * Puts an activity's window into full-screen, edge-to-edge display, choosing a code path by the
 * running API level at each step. apply first lets content lay out under the system bars. From API
 * 28 it also allows drawing into display cutouts. It then builds a window controller suited to the
 * level, configures it and hides the bars through it. Nothing is stored between calls, so apply
 * can be repeated whenever the bars may have come back.
 */
package dev.allerix.utar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import unnamed.DecorHolder;
import unnamed.InsetsBehavior;
import unnamed.LayoutParamsHelper;
import unnamed.WindowControllerApi26;
import unnamed.WindowControllerApi35;
import unnamed.WindowControllerCompat;
import unnamed.WindowInsetsHelper;

/**
 * Lets the content draw edge to edge and hides the system bars.
 */
public final class ImmersiveMode {
   public static final ImmersiveMode INSTANCE = new ImmersiveMode();
   public static final int $stable = 0;
   
   private ImmersiveMode() {
   }
   
   public final void apply(Activity activity) {
      Window window = activity.getWindow();
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= 35) {
         WindowInsetsHelper.layoutEdgeToEdgeApi35(window);
      } else if (sdk >= 30) {
         WindowInsetsHelper.layoutEdgeToEdgeApi30(window);
      } else {
         View legacyDecorView = window.getDecorView();
         legacyDecorView.setSystemUiVisibility(legacyDecorView.getSystemUiVisibility()
               | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
               | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      }

      // Cutout mode only exists from API 28, and setAttributes is needed to push the edited
      // attributes back to the window.
      if (sdk >= 28) {
         WindowManager.LayoutParams attributes = window.getAttributes();
         LayoutParamsHelper.allowCutoutDrawing(attributes);
         window.setAttributes(attributes);
      }

      View decorView = window.getDecorView();
      DecorHolder holder = new DecorHolder(decorView);
      sdk = Build.VERSION.SDK_INT;
      WindowControllerCompat controller;
      // From API 30 the controllers are built with a final argument of 1, and below that with 0;
      // the switch further down branches on the controller's mode.
      if (sdk >= 35) {
         controller = new WindowControllerApi35(window, holder, 1);
      } else if (sdk >= 30) {
         controller = new WindowControllerCompat(window, holder, 1);
      } else if (sdk >= 26) {
         controller = new WindowControllerApi26(window, holder, 0);
      } else {
         controller = new WindowControllerCompat(window, holder, 0);
      }

      controller.configureBehavior();
      int mode = controller.mode;
      Object target = controller.target;
      // Mode 0 uses target as a DecorHolder and applies types one bit at a time. Any other mode
      // uses target as a WindowInsetsController and hides all types in one call; 519 is the same
      // value as the 0x207 mask used in the loop.
      switch (mode) {
         case 0:
            // Before API 30 each inset type is hidden through its system UI flag.
            for (int type = 1; type <= 512; type <<= 1) {
               if ((0x207 & type) != 0) {
                  if (type == 1) {
                     controller.addSystemUiFlag(View.SYSTEM_UI_FLAG_FULLSCREEN);
                  } else if (type == 2) {
                     controller.addSystemUiFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                  } else if (type == 8) {
                     ((InsetsBehavior) ((DecorHolder) target).insetsBehavior).hide();
                  }
               }
            }
            break;
         default:
            ((WindowInsetsController) target).hide(519);
            break;
      }
   }
}
