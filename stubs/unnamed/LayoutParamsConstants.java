/* Stand-in for a renamed androidx activity-compose value (DefaultActivityContentLayoutParams: wrap content both ways). */
package unnamed;

import android.view.ViewGroup;

public final class LayoutParamsConstants {
    public static final ViewGroup.LayoutParams DEFAULT_PARAMS =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private LayoutParamsConstants() {}
}
