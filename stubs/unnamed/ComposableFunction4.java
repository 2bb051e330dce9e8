/* Stand-in for a renamed androidx Compose runtime type (a composable lambda held by a ComposableSingletons class). Implemented by ComposableLambdaImpl. */
package unnamed;

public interface ComposableFunction4 {
}
