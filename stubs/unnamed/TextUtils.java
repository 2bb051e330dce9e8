/* Stand-in for Kotlin's kotlin.text CharSequence helpers under a renamed holder (not android.text.TextUtils). */
package unnamed;

import kotlin.text.StringsKt;

public final class TextUtils {
    private TextUtils() {}

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** mask marks the defaulted parameters of Kotlin's indexOf: 2 = startIndex, 4 = ignoreCase. */
    public static int indexOf(CharSequence text, String value, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, value, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static String substringAfterLast(String text, char delimiter, String missing) {
        return StringsKt.substringAfterLast(text, delimiter, missing);
    }

    public static String substringBefore(String text, char delimiter) {
        return StringsKt.substringBefore(text, delimiter, text);
    }

    public static CharSequence replaceRange(CharSequence text, int start, int end, CharSequence replacement) {
        return StringsKt.replaceRange(text, start, end, replacement);
    }
}
