/* Stand-in for a renamed androidx Compose type (a @Composable () -> Unit, invoked with composer and flags). */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ComposableContent extends Function2<Object, Object, Object> {
}
