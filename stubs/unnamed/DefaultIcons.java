/* Stand-in for a renamed material-icons getter (Icons.Filled.Check, the icon of the checked switch thumb). */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CheckKt;

public final class DefaultIcons {
    private DefaultIcons() {}

    public static ImageVector defaultIcon() {
        return new ImageVector(CheckKt.getCheck(Icons.Filled.INSTANCE));
    }
}
