/* Stand-in for a renamed androidx Compose ui-unit type (IntOffset, boxed; R8's name): the packed x/y value. */
package unnamed;

public final class f90 {
    public final long value;

    public f90(long value) {
        this.value = value;
    }
}
