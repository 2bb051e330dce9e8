/*
 * Stand-in for renamed androidx core classes (WindowInsetsControllerCompat.Impl20/Impl30, merged by
 * R8). mode 0: system-UI flags on the decor view (target is the DecorHolder); otherwise the
 * platform WindowInsetsController (target).
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class WindowControllerCompat {
    public final int mode;
    public final Object target;
    private final Window window;

    public WindowControllerCompat(Window window, DecorHolder holder, int mode) {
        this.window = window;
        this.mode = mode;
        this.target = mode == 0 ? holder : window.getInsetsController();
    }

    /** setSystemBarsBehavior(BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE). */
    public void configureBehavior() {
        if (mode == 0) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            ((WindowInsetsController) target).setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    public void addSystemUiFlag(int flag) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flag);
    }
}
