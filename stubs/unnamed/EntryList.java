/* Stand-in for a renamed Kotlin stdlib type (kotlin.enums.EnumEntries), the name the runtime enums use. */
package unnamed;

public interface EntryList<E> extends EnumEntryList<E> {
}
