/* Stand-in for a renamed androidx Compose runtime function (updateChangedFlags, R8's name). */
package unnamed;

public final class qu {
    private qu() {}

    public static int G(int flags) {
        return StateFactories.updateChangedFlags(flags);
    }
}
