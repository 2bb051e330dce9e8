/* Stand-in for a merged holder of library helpers (R8's name): D = listOf(vararg), F = Modifier.offset { IntOffset }. */
package unnamed;

import java.util.List;

public final class eg {
    private eg() {}

    @SafeVarargs
    public static <T> List<T> D(T... items) {
        return kotlin.collections.CollectionsKt.listOf(items);
    }

    public static xi0 F(xi0 modifier, y00 offset) {
        return new ui0(ComposeCalls.offset(ui0.real(modifier), density -> ((f90) offset.invoke(new fo(density))).value));
    }
}
