/* Stand-in for a merged holder of library helpers; here Kotlin's enumEntries(values()). */
package unnamed;

import java.util.AbstractList;

public final class XmlAttrs {
    private XmlAttrs() {}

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
