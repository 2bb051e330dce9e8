/* Stand-in for a renamed Kotlin stdlib type (Function0, R8's name): a callback such as onClick. */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface w00 extends Function0<Object> {
}
