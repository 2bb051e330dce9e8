/* Stand-in for a renamed androidx core class (WindowInsetsControllerCompat.Impl35); see WindowControllerCompat. */
package unnamed;

import android.view.Window;

public final class WindowControllerApi35 extends WindowControllerCompat {
    public WindowControllerApi35(Window window, DecorHolder holder, int mode) {
        super(window, holder, mode);
    }
}
