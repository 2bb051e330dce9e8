/* Stand-in for a merged holder of androidx Compose foundation-layout modifiers (R8's name): L = padding(vertical) with horizontal defaulted (mask 1). */
package unnamed;

public final class vh0 {
    private vh0() {}

    public static xi0 L(xi0 modifier, float vertical, int mask) {
        return new ui0(ComposeCalls.padding(ui0.real(modifier), 0f, vertical));
    }
}
