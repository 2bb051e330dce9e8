/* Stand-in for a merged holder of androidx Compose foundation-layout modifiers (R8's name): L = padding(vertical) with horizontal defaulted (mask 1). */
package unnamed;

public final class vh0 {
    private vh0() {}

    /** padding(all). */
    public static xi0 J(xi0 modifier, float all) {
        return new ui0(ComposeCalls.padding(ui0.real(modifier), all, all));
    }

    /** padding(horizontal, vertical). */
    public static xi0 K(xi0 modifier, float horizontal, float vertical) {
        return new ui0(ComposeCalls.padding(ui0.real(modifier), horizontal, vertical));
    }

    public static xi0 L(xi0 modifier, float vertical, int mask) {
        return new ui0(ComposeCalls.padding(ui0.real(modifier), 0f, vertical));
    }
}
