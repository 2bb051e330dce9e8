/* Stand-in for a renamed androidx Compose foundation-layout type (RowScope, a button content receiver). Implemented by ReceiverScope. */
package unnamed;

public interface ScreenReceiver {
}
