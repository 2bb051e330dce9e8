/* Stand-in for a renamed androidx Compose runtime function (rememberComposableLambda(key, tracked = true, block)). */
package unnamed;

public final class ComposableLambdas {
    private ComposableLambdas() {}

    public static ComposableLambdaImpl rememberLambda(int key, Object block, androidx.compose.runtime.Composer composer) {
        return ComposableLambdaImpl.remember(key, block, composer);
    }
}
