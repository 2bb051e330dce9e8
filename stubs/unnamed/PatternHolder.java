/* Stand-in for kotlin.text.Regex, read through its backing java.util.regex.Pattern. */
package unnamed;

import java.util.regex.Pattern;

import kotlin.text.Regex;

public final class PatternHolder {
    public final Pattern pattern;

    public PatternHolder(String pattern) {
        this.pattern = new Regex(pattern).toPattern();
    }
}
