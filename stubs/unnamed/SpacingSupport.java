/* Stand-in for a merged holder of library code: an R8-merged library lambda (spacedBy's alignment; ignored) and the exhaustive-when failure. */
package unnamed;

public final class SpacingSupport {
    public SpacingSupport(int variant) {
    }

    public static void failNoBranch() {
        BranchErrors.noBranchMatched();
    }
}
