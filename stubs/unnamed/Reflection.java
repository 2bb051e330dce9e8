/* Stand-in for a renamed Kotlin stdlib class (kotlin.jvm.internal.Reflection). */
package unnamed;

import kotlin.reflect.KClass;

public final class Reflection {
    private Reflection() {}

    public static KClass<?> getOrCreateKotlinClass(Class<?> type) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type);
    }
}
