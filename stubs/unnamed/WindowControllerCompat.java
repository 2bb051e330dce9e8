/*
 * Stand-in for androidx.core's WindowInsetsControllerCompat with its inner implementation exposed:
 * mode 0 works through the decor view's system UI flags (target is the DecorHolder), any other mode
 * through the platform WindowInsetsController (target). The swipe behaviour is handed on to the
 * real WindowInsetsControllerCompat.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

public class WindowControllerCompat {
    public final int mode;
    public final Object target;
    private final Window window;
    private final DecorHolder holder;

    public WindowControllerCompat(Window window, DecorHolder holder, int mode) {
        this.window = window;
        this.holder = holder;
        this.mode = mode;
        this.target = mode == 0 ? holder : window.getInsetsController();
    }

    /** Bars hidden by hide() come back for a moment on a swipe from the edge. */
    public void configureBehavior() {
        new WindowInsetsControllerCompat(window, holder.view)
                .setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @SuppressWarnings("deprecation")
    public void addSystemUiFlag(int flag) {
        View decor = holder.view;
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flag);
    }
}
