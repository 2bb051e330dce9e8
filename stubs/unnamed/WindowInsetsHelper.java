/* Stand-in for androidx.core's WindowCompat.setDecorFitsSystemWindows, split by API level under a renamed holder. */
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
