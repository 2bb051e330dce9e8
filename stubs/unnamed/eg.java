/* Stand-in for a merged holder of library helpers (R8's name): F = Modifier.offset { IntOffset }. */
package unnamed;

public final class eg {
    private eg() {}

    /** Modifier.background(brush). */
    public static xi0 c(xi0 modifier, pe0 brush) {
        return new ui0(ComposeCalls.background(ui0.real(modifier), brush.getReal()));
    }

    /** Modifier.offset(x, y) in dp. */
    public static ui0 G(xi0 modifier, float x, float y) {
        return new ui0(ComposeCalls.offsetDp(ui0.real(modifier), x, y));
    }

    public static xi0 F(xi0 modifier, y00 offset) {
        return new ui0(ComposeCalls.offset(ui0.real(modifier), density -> ((IntOffsetValue) offset.invoke(new DensityValue(density))).value));
    }
}
