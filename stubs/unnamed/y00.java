/* Stand-in for a renamed Kotlin stdlib type (Function1, R8's name). */
package unnamed;

public interface y00 {
    Object invoke(Object value);
}
