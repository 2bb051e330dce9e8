/* Stand-in for the decor-view holder inside androidx.core's WindowInsetsControllerCompat: the view and its keyboard controller. */
package unnamed;

import android.view.View;

public final class DecorHolder {
    final View view;
    public final Object insetsBehavior;

    public DecorHolder(View view) {
        this.view = view;
        this.insetsBehavior = new InsetsBehavior(view);
    }
}
