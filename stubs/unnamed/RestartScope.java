/*
 * Stand-in for a renamed androidx Compose runtime type (the restart scope endRestartGroup returns).
 * The code writes its restart block into a field after endRestartGroup; rw0, the one
 * implementation, hands that field on to the real scope.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class RestartScope implements androidx.compose.runtime.ScopeUpdateScope {
    public Function2<Object, Object, Object> block;
}
