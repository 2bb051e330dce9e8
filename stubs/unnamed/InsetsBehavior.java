/* Stand-in for androidx.core's software-keyboard controller (SoftwareKeyboardControllerCompat), which it hands on to. */
package unnamed;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class InsetsBehavior {
    private final SoftwareKeyboardControllerCompat keyboard;

    InsetsBehavior(View view) {
        keyboard = new SoftwareKeyboardControllerCompat(view);
    }

    public void hide() {
        keyboard.hide();
    }
}
