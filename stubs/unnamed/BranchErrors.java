/* Stand-in for a merged holder of Kotlin stdlib helpers: the exhaustive-when failure. */
package unnamed;

public final class BranchErrors {
    private BranchErrors() {}

    public static void noBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
