/* Stand-in for a renamed material-icons getter (Icons.Outlined.Info). */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.outlined.InfoKt;

public final class AppIcons {
    private AppIcons() {}

    public static ImageVector getInfo() {
        return new ImageVector(InfoKt.getInfo(Icons.Outlined.INSTANCE));
    }
}
