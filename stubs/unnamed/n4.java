/* Stand-in for a merged holder of androidx Compose foundation-layout values (R8's name): d = Arrangement.Top. */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;

public final class n4 {
    /** The cached DarkMode icon. */
    public static q60 F;

    public static final Arrangement.Vertical d = Arrangement.INSTANCE.getTop();

    private n4() {}
}
