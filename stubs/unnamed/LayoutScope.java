/* Stand-in for a renamed androidx Compose foundation-layout type (ColumnScope, a card content receiver). Implemented by ReceiverScope. */
package unnamed;

public interface LayoutScope {
}
