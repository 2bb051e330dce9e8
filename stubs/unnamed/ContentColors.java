/* Stand-in for a renamed androidx material3 function (contentColorFor(backgroundColor)). */
package unnamed;

public final class ContentColors {
    private ContentColors() {}

    public static long contentColorFor(long background, ComposerEngine composer) {
        return ComposeCalls.contentColorFor(background, composer, 0);
    }
}
