/* Stand-in for a renamed androidx core class (SoftwareKeyboardControllerCompat for the decor view; the field is its implementation). */
package unnamed;

import android.view.View;

public final class DecorHolder {
    public final Object insetsBehavior;
    final View view;

    public DecorHolder(View view) {
        this.view = view;
        insetsBehavior = new InsetsBehavior(view);
    }
}
