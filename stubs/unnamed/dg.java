/* Stand-in for a merged holder of Kotlin stdlib helpers (R8's name): f0 = Collection.plus(element). */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public final class dg {
    private dg() {}

    public static <T> ArrayList<T> f0(Collection<? extends T> items, T element) {
        ArrayList<T> result = new ArrayList<>(items);
        result.add(element);
        return result;
    }
}
