/* Stand-in for a renamed androidx core class (WindowInsetsControllerCompat.Impl26); see WindowControllerCompat. */
package unnamed;

import android.view.Window;

public final class WindowControllerApi26 extends WindowControllerCompat {
    public WindowControllerApi26(Window window, DecorHolder holder, int mode) {
        super(window, holder, mode);
    }
}
