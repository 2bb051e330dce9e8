/* Stand-in for renamed androidx core code (WindowCompat.setDecorFitsSystemWindows(window, false), split per API by R8). */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class WindowInsetsHelper {
    private WindowInsetsHelper() {}

    public static void layoutEdgeToEdgeApi35(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    public static void layoutEdgeToEdgeApi30(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }
}
