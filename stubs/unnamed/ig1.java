/* Stand-in for a renamed androidx material-icons getter (Icons.Filled.PhoneAndroid). */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PhoneAndroidKt;

public final class ig1 {
    private ig1() {}

    public static q60 E() {
        return new q60(PhoneAndroidKt.getPhoneAndroid(Icons.Filled.INSTANCE));
    }
}
