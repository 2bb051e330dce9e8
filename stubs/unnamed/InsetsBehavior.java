/* Stand-in for a renamed androidx core class (SoftwareKeyboardControllerCompat's implementation): hide() hides the keyboard. */
package unnamed;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class InsetsBehavior {
    private final SoftwareKeyboardControllerCompat real;

    InsetsBehavior(View view) {
        real = new SoftwareKeyboardControllerCompat(view);
    }

    public void hide() {
        real.hide();
    }
}
