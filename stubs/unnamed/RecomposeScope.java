/* Stand-in for a renamed androidx Compose runtime type (restart scope, as MotionKt names it); see RestartScope. */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class RecomposeScope extends RecomposeHandle {
    public Function2<Object, Object, Object> updateBlock;
}
