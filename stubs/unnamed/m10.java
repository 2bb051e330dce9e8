/* Stand-in for a renamed Kotlin stdlib type (Function2, R8's name: a composable block or restart block). */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface m10 extends Function2<Object, Object, Object> {
}
