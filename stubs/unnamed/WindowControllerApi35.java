/* Stand-in for androidx.core's WindowInsetsControllerCompat implementation for API 35 and later. */
package unnamed;

import android.view.Window;

public final class WindowControllerApi35 extends WindowControllerCompat {
    public WindowControllerApi35(Window window, DecorHolder holder, int mode) {
        super(window, holder, mode);
    }
}
