/* Stand-in for a renamed androidx Compose ui-unit type (IntOffset, boxed): the packed x/y value. */
package unnamed;

public final class IntOffsetValue {
    public final long value;

    public IntOffsetValue(long value) {
        this.value = value;
    }
}
