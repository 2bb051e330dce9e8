/* Stand-in for androidx.core's WindowInsetsControllerCompat implementation for API 26 to 29. */
package unnamed;

import android.view.Window;

public final class WindowControllerApi26 extends WindowControllerCompat {
    public WindowControllerApi26(Window window, DecorHolder holder, int mode) {
        super(window, holder, mode);
    }
}
