/* Stand-in for a renamed androidx material3 value: the app's Typography, material3's default type scale. */
package unnamed;

import androidx.compose.material3.Typography;

public final class Typographies {
    public static final Typography INSTANCE = new Typography();

    private Typographies() {}
}
