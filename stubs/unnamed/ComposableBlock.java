/* Stand-in for a renamed androidx Compose runtime type (ComposableLambda, as ComponentsKt names it). Implemented by ComposableLambdaImpl. */
package unnamed;

public interface ComposableBlock {
}
