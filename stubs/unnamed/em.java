/* Stand-in for a renamed androidx Compose runtime function (rememberComposableLambda(key, tracked = true, block)). */
package unnamed;

public final class em {
    private em() {}

    public static ComposableLambdaImpl x(int key, Object block, ij composer) {
        return ComposableLambdaImpl.remember(key, block, composer);
    }
}
