/* Stand-in for a merged holder of library helpers: Kotlin's enumEntries(values()), the cached Filled.Menu icon and the view tree's LifecycleOwner. */
package unnamed;

import java.util.AbstractList;

public final class XmlAttrs {
    /** Filled in by ComposableSingletons$GameOverlayKt$1 on first use. */
    public static ImageVector cachedIcon;

    private XmlAttrs() {}

    public static Object findOwner(android.view.View view) {
        return androidx.lifecycle.ViewTreeLifecycleOwner.get(view);
    }

    public static <E extends Enum<E>> EntryList<E> entriesOf(E[] values) {
        return new Entries<>(values.clone());
    }

    private static final class Entries<E> extends AbstractList<E> implements EntryList<E> {
        private final E[] values;

        Entries(E[] values) { this.values = values; }

        @Override public E get(int index) { return values[index]; }

        @Override public int size() { return values.length; }
    }
}
