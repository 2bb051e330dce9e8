/* Stand-in for a renamed androidx Compose runtime function (rememberComposableLambda(key, tracked = true, block)); see em. */
package unnamed;

public final class ComposableLambdas {
    private ComposableLambdas() {}

    public static ComposableBlock rememberLambda(int key, Object block, UiComposer composer) {
        return ComposableLambdaImpl.remember(key, block, composer);
    }
}
