/* Stand-in for a renamed material3 flag holder: whether small buttons use the compact (8 dp) vertical padding; off, as in the library's default. */
package unnamed;

public final class ButtonFlags {
    public static final MutableValue compactPadding = () -> Boolean.FALSE;

    private ButtonFlags() {}
}
