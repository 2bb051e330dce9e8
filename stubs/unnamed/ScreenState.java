/* Stand-in for a renamed Kotlin stdlib type (Function0, as the viewModels producers name it). */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ScreenState extends Function0<Object> {
}
