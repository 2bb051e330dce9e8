/* Stand-in for a renamed Kotlin stdlib type (Function3: a composable block with a receiver scope). */
package unnamed;

import kotlin.jvm.functions.Function3;

public interface TriFunction extends Function3<Object, Object, Object, Object> {
}
