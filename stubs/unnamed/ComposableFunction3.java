/* Stand-in for a renamed Kotlin stdlib type (Function3: a composable block with a receiver, as SocialLinkAndToolsScreen.kt names it). */
package unnamed;

import kotlin.jvm.functions.Function3;

public interface ComposableFunction3 extends Function3<Object, Object, Object, Object> {
}
