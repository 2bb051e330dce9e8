/* Stand-in for a renamed Kotlin stdlib type (kotlin.enums.EnumEntries): the list of an enum's constants. */
package unnamed;

import java.util.List;

public interface EnumEntryList<E> extends List<E> {
}
