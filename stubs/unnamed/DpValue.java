/* Stand-in for a renamed androidx Compose ui-unit type (Dp, boxed) with its compare. */
package unnamed;

public final class DpValue implements Comparable<DpValue> {
    public final float value;

    public DpValue(float value) {
        this.value = value;
    }

    public static int compare(float first, float second) {
        return Float.compare(first, second);
    }

    @Override
    public int compareTo(DpValue other) {
        return Float.compare(value, other.value);
    }
}
