/* Stand-in for a renamed androidx Compose ui-text type (TextAlign, boxed): 3 is Center. */
package unnamed;

public final class TextAlignValue {
    final int value;

    public TextAlignValue(int value) {
        this.value = value;
    }
}
