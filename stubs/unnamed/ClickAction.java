/* Stand-in for a renamed Kotlin stdlib type (Function0, a click callback, as ComponentsKt names it); w00 is R8's name. */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ClickAction extends Function0<Object> {
}
