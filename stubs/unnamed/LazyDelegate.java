/* Stand-in for a renamed Kotlin stdlib type (kotlin.Lazy). */
package unnamed;

public interface LazyDelegate {
    Object getValue();
}
