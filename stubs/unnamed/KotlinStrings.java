/* Stand-in for Kotlin's kotlin.text string helpers (replace, replaceFirst, endsWith) under a renamed holder. */
package unnamed;

import kotlin.text.StringsKt;

public final class KotlinStrings {
    private KotlinStrings() {}

    public static String replaceAll(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String replaceFirst(String text, String oldValue, String newValue) {
        return StringsKt.replaceFirst(text, oldValue, newValue, false);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
