/* Stand-in for a renamed androidx Compose ui-text type (TextAlign, boxed): 3 is Center. */
package unnamed;

public final class FontStyleValue {
    final int value;

    public FontStyleValue(int value) {
        this.value = value;
    }
}
